/*
 * Reads an ImageAttributesRecord as a fixed run of tag, integer and single fields in stream order,
 * then a property list whose lengths come from two of those fields.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.convert.ShortConverter;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.ImageAttributesRecord;

/**
 * The bitmap metafile reader.
 */
public class BitmapReader {
    /**
     * Reads <c>ImageAttributesRecord</c>.
     *
     * @param reader The reader.
     * @return The bitmap.
     */
    public static ImageAttributesRecord read(BinaryReader reader) {
        ImageAttributesRecord bitmap = new ImageAttributesRecord();
        bitmap.setPacked(TypeTagParser.read(reader));
        // The int32 is widened to long with sign extension, so a value with its top bit set stays
        // negative.
        bitmap.setFormatFlags((long) reader.readInt32());
        bitmap.setLanguage(ShortConverter.toShort(reader.readInt32()));
        bitmap.setAlignment(reader.readInt32());
        bitmap.setLineAlignment(reader.readInt32());
        bitmap.setDigitSubstitution(reader.readInt32());
        bitmap.setPlanes(ShortConverter.toShort(reader.readInt32()));
        bitmap.setFirstTabOffset(reader.readSingle());
        bitmap.setHotkeyPrefix(reader.readInt32());
        bitmap.setLeadingMargin(reader.readSingle());
        bitmap.setTrailingMargin(reader.readSingle());

        bitmap.setTracking(reader.readSingle());
        bitmap.setTrimming(reader.readInt32());

        // Both counts must be set before the properties are read, because ObjectPropertiesReader
        // takes its array lengths from this record.
        bitmap.setTabStopCount(reader.readInt32());
        bitmap.setRangeCount(reader.readInt32());

        // read object
        bitmap.setProperties((new ObjectPropertiesReader(bitmap)).read(reader));

        return bitmap;
    }
}
