/*
 * Reads a Gradient as an int32 count followed by two float arrays of that same length, offsets
 * first and then colors; one count governs both, so their lengths cannot differ.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.io.DataReader;
import com.aspose.omr.records3.Gradient;

/**
 * Reading method for <c>Gradient</c>.
 */
class GradientReader {
    /**
     * Reads Gradient instance.
     *
     * @param reader The reader.
     * @return The gradient.
     */
    public static Gradient read(BinaryReader reader) {
        Gradient gradient = new Gradient();
        gradient.setCount(reader.readInt32());

        // offsets
        gradient.setOffsets(DataReader.readFloats(gradient.getCount(), reader));

        // colors
        gradient.setColors(DataReader.readFloats(gradient.getCount(), reader));

        return gradient;
    }
}
