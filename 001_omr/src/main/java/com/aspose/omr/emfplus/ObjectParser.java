/*
 * Reads a pen's dash pattern: the count comes first and decides how many floats DataReader takes
 * from the stream.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.io.DataReader;
import com.aspose.omr.records3.FloatData;

/**
 * Reads the dashed line data of a pen: the count, then that many dash and space lengths.
 */
class ObjectParser {
    /**
     * Reads <c>FloatData</c> instance.
     *
     * @param reader The reader.
     * @return The dash lengths.
     */
    public static FloatData read(BinaryReader reader) {
        FloatData data = new FloatData();
        // The count is stored before the values, since the next line reads it back to size the
        // float read.
        data.setCount(reader.readInt32());
        data.setValues(DataReader.readFloats(data.getCount(), reader));

        return data;
    }
}
