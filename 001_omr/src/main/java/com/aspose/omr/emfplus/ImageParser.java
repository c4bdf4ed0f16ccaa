/*
 * Reads a palette into an IntList: the style flags, then the entry count, which decides how many
 * ARGB values follow.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.IntList;

/**
 * Reads an EMF+ palette: the palette style flags, the entry count and the ARGB entries.
 */
public class ImageParser {
    /**
     * Reads <c>IntList</c> instance.
     *
     * @param reader The reader.
     * @return The palette: the flags in capacity, the count in length, the entries in values.
     */
    public static IntList read(BinaryReader reader) {
        IntList palette = new IntList();
        palette.setCapacity(reader.readInt32());
        // Length must be set before the values are read, because the getter on the next line
        // supplies their count.
        palette.setLength(reader.readInt32());
        palette.setValues(IntReader.readInts(palette.getLength(), reader));

        return palette;
    }
}
