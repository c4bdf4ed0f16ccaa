/*
 * Reads a pen's compound line values, a 32-bit count followed by that many floats, into a
 * FloatSeries.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.io.DataReader;
import com.aspose.omr.records3.FloatSeries;

/**
 * Reads the compound line data of a pen: the count, then that many floats.
 */
class StringParser {
    /**
     * Reads <c>FloatSeries</c> instance.
     *
     * @param reader The reader.
     * @return The compound line widths.
     */
    public static FloatSeries read(BinaryReader reader) {
        FloatSeries series = new FloatSeries();
        // The count must be stored first, because the next line reads it back to size the float
        // read.
        series.setSampleCount(reader.readInt32());
        series.setSamples(DataReader.readFloats(series.getSampleCount(), reader));

        return series;
    }
}
