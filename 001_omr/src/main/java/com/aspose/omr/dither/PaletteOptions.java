/*
 * Holds settings for palette output: a background index, a bit depth limited to 1, 4 or 8 with 1
 * as default, and an optional color table, each with a getter and setter.
 */
package com.aspose.omr.dither;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.palette.ColorTable;

public class PaletteOptions {

    private int backgroundIndex;

    private int bitsPerPixel = 1;

    private ColorTable palette;

    public int getBackgroundIndex() {
        return backgroundIndex;
    }

    public void setBackgroundIndex(int backgroundIndex) {
        this.backgroundIndex = backgroundIndex;
    }

    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    public void setBitsPerPixel(int bitsPerPixel) {
        // Any other depth throws FixedSizeException and leaves the stored value unchanged.
        if (bitsPerPixel != 1 && bitsPerPixel != 4 && bitsPerPixel != 8) {
            throw new FixedSizeException();
        }

        this.bitsPerPixel = bitsPerPixel;
    }

    public ColorTable getPalette() {
        return palette;
    }

    public void setPalette(ColorTable palette) {
        this.palette = palette;
    }
}
