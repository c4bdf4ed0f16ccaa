/*
 * Parses an image attributes object into a Header, putting each field into a slot whose name
 * differs from its meaning, in exact stream order.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.Header;

/**
 * Reads an EMF+ image attributes object: the graphics version, a reserved value, the wrap mode,
 * the clamp color, the object clamp and a second reserved value.
 */
public class DocumentParser {
    /**
     * Reads <c>Header</c> instance.
     *
     * @param reader The reader.
     * @return The attributes: the wrap mode in minor, the clamp color in flags, the object clamp in
     * size, the reserved values in major and reserved.
     */
    public static Header read(BinaryReader reader) {
        Header attributes = new Header();
        attributes.setPacked(TypeTagParser.read(reader));
        // The first reserved value is kept in major and the second in reserved; both are read so
        // that the fields between them stay aligned.
        attributes.setMajor(reader.readInt32());
        attributes.setMinor(reader.readInt32());
        // The clamp color goes through IntReader, while the fields around it are raw 32-bit reads.
        attributes.setFlags(IntReader.readInt(reader));
        attributes.setSize(reader.readInt32());
        attributes.setReserved(reader.readInt32());

        return attributes;
    }
}
