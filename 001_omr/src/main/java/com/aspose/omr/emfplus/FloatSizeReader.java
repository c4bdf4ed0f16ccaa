/*
 * Reads a FloatSize as two consecutive single-precision values, the first stored as width and the
 * second as height.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.FloatSize;

/**
 * Float size helper.
 */
public class FloatSizeReader {
    /**
     * Converts input to <c>FloatSize</c> value.
     *
     * @param reader The reader.
     * @return The result.
     */
    public static FloatSize read(BinaryReader reader) {
        FloatSize size = new FloatSize();
        size.setWidth(reader.readSingle());
        size.setHeight(reader.readSingle());

        return size;
    }
}
