/*
 * Reads a levels effect of three consecutive 32-bit integers into a Dimensions3, using its length,
 * breadth and height as slots.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.Dimensions3;

/**
 * Reads the levels effect: the highlight, midtone and shadow levels, 32-bit each.
 */
public class GeometryParser {
    /**
     * Reads <c>Dimensions3</c> instance.
     *
     * @param reader The reader.
     * @return The levels: highlight in length, midtone in breadth, shadow in height.
     */
    public static Dimensions3 read(BinaryReader reader) {
        Dimensions3 levels = new Dimensions3();
        // The stream fixes the order (highlight, midtone, shadow), so swapping these calls would
        // mislabel every level.
        levels.setLength(reader.readInt32());
        levels.setBreadth(reader.readInt32());
        levels.setHeight(reader.readInt32());

        return levels;
    }
}
