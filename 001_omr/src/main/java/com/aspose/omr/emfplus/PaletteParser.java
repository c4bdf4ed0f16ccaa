/*
 * Reads a hue, saturation and lightness effect of three signed 32-bit levels into the dx, dy and
 * dz of an Offset.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.Offset;

/**
 * Reads the hue, saturation and lightness effect: three signed 32-bit levels.
 */
public class PaletteParser {
    /**
     * Reads <c>Offset</c> instance.
     *
     * @param reader The reader.
     * @return The levels: hue in dx, saturation in dy, lightness in dz.
     */
    public static Offset read(BinaryReader reader) {
        Offset levels = new Offset();
        // The values keep their sign, so negative adjustments pass through unchanged.
        levels.setDx(reader.readInt32());
        levels.setDy(reader.readInt32());
        levels.setDz(reader.readInt32());

        return levels;
    }
}
