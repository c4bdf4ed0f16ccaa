/*
 * Reads an Extent as an int32 width then an int32 height, the same layout DimensionReader reads.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.Extent;

/**
 * Size helper.
 */
public class SizeReader2 {
    /**
     * Converts input to <c>Size</c> value.
     *
     * @param reader The reader.
     * @return The size.
     */
    public static Extent read(BinaryReader reader) {
        Extent size = new Extent();
        size.setWidth(reader.readInt32());
        size.setHeight(reader.readInt32());

        return size;
    }
}
