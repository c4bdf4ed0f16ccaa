/*
 * Reads an Extent as an int32 width followed by an int32 height, the same layout SizeReader2
 * reads.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.Extent;

/**
 * Dimension helper.
 */
public class DimensionReader {
    /**
     * Converts input to <c>Extent</c> value.
     *
     * @param reader The reader.
     * @return The result.
     */
    public static Extent read(BinaryReader reader) {
        Extent size = new Extent();
        size.setWidth(reader.readInt32());
        size.setHeight(reader.readInt32());

        return size;
    }
}
