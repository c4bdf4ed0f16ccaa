/*
 * Reads a Palette as an int32 count followed by that many float weights and then that many int32
 * colors; a count of 3 reads all three weights before any color.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.io.DataReader;
import com.aspose.omr.records3.Palette;

/**
 * Reader for <c>Palette</c> objects.
 */
class PaletteReader {
    /**
     * Reads Palette instance.
     *
     * @param reader The reader.
     * @return The palette.
     */
    public static Palette read(BinaryReader reader) {
        Palette palette = new Palette();
        palette.setCount(reader.readInt32());

        // weights
        palette.setWeights(DataReader.readFloats(palette.getCount(), reader));

        // colors
        palette.setColors(IntReader.readInts(palette.getCount(), reader));

        return palette;
    }
}
