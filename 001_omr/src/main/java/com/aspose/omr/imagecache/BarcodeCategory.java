/*
 * An ImageSink that paints each area it receives with one ARGB value on the target image.
 */
package com.aspose.omr.imagecache;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.imaging4.RasterImage2;

/**
 * Fills each area it is given with one ARGB value, to cover the edges a shift left uncovered.
 */
class BarcodeCategory implements ImageSink
{
    private final RasterImage2 target;
    private final int fillColor;

    BarcodeCategory(RasterImage2 target, int fillColor)
    {
        this.target = target;
        this.fillColor = fillColor;
    }

    @Override
    public void consume(IntRectangle area)
    {
        // One pixel per cell of the area, each set to the fill color.
        int[] pixels = new int[area.getWidth() * area.getHeight()];
        java.util.Arrays.fill(pixels, fillColor);
        target.fill(area.copy(), pixels);
    }
}
