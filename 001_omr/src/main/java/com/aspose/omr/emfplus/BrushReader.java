/*
 * Reads a BrushRecord whose only content is a single int32, taken through IntReader.readInt and
 * stored as its value.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.BrushRecord;

/**
 * The solid brush reading method.
 */
class BrushReader {
    /**
     * Converts input to <c>BrushRecord</c> value.
     *
     * @param reader The reader.
     * @return The result.
     */
    public static BrushRecord read(BinaryReader reader) {
        BrushRecord brush = new BrushRecord();
        brush.setValue(IntReader.readInt(reader));

        return brush;
    }
}
