/*
 * Holds pixel tallies and a bitmap for one area; getFillRatio gives filledPixels as a percentage
 * of pixelCount, or 0 when pixelCount is 0.
 */
package com.aspose.omr.lines2;

import com.aspose.omr.bitmap4.ByteBitmap;

public class Region {
    public int pixelCount = 0;
    public int topPixels = 0;
    public int bottomPixels = 0;
    public int filledPixels = 0;
    public ByteBitmap bitmap;

    public float getFillRatio() {
        return this.pixelCount > 0 ? (100.0F * this.filledPixels) / this.pixelCount : 0.0F;
    }
}
