package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.SizeRecord;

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
    public static SizeRecord read(BinaryReader reader) {
        SizeRecord size = new SizeRecord();
        size.setWidth(reader.readInt32());
        size.setHeight(reader.readInt32());

        return size;
    }
}
