/*
 * Builds a 256-entry table that maps each possible packed source byte to the RGB bytes of every
 * pixel index it holds.
 */
package com.aspose.omr.colorconvert2;

/**
 * Concrete subclass of PaletteExpanderBase; builds a per-source-byte lookup table of expanded RGB triplets.
 */
public class PaletteExpander extends PaletteExpanderBase {
    /// <summary>
    /// Makes cache.
    /// </summary>
    @Override
    protected byte[][] buildLookupTable(int[] palette) {
        // One entry per byte value lets a caller expand a whole packed byte with a single lookup.
        byte[][] resultCache = new byte[256][];
        int lineSize = entrySize * pixelsPerByte2;

        for (int i = 0; i < 256; i++) {
            resultCache[i] = new byte[lineSize];
            int position = 0;

            for (int idx = 0; idx < pixelsPerByte2; idx++) {
                // Pixels are read from the high bits down; e.g. sourceComponentSize 4 and byte
                // 0xAB shift by 4 and then by 0, giving indexes 0xA and 0xB (before indexMask is
                // applied).
                int color = palette[(i >> (8 - (1 + idx) * sourceComponentSize))
                        & indexMask];
                // Palette colours hold red in bits 16 to 23, green in bits 8 to 15 and blue in
                // bits 0 to 7, and each pixel writes three bytes in that order.
                byte red = (byte) ((color >> 16) & 0xFF);
                byte green = (byte) ((color >> 8) & 0xFF);
                byte blue = (byte) (color & 0xFF);
                resultCache[i][position++] = red;
                resultCache[i][position++] = green;
                resultCache[i][position++] = blue;
            }
        }

        return resultCache;
    }
}
