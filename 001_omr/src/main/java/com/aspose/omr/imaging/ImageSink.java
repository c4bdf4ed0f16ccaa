/*
 * Adapts the scanline writer interface to a raster image, so each block a producer emits lands
 * directly in the target.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.palette.ScanlineWriter;

/**
 * Writes the ARGB pixels of each region it receives into the same region of a raster image.
 */
public class ImageSink implements ScanlineWriter
{
    private final RasterImage2 target;

    public ImageSink(RasterImage2 target)
    {
        this.target = target;
    }

    @Override
    public void writeScanline(Rectangle2 region, int[] pixels, Point2 sourcePoint, Point2 destPoint)
    {
        // The two points are ignored; the region alone places the pixels.
        target.writePixels(region, pixels);
    }
}
