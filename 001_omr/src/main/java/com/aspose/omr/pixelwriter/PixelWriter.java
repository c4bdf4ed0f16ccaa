/*
 * Copies byte planes into the raster of a BufferedImage one sample at a time. The subclasses only
 * supply constructor arguments, and all writing goes through writeRows.
 */
package com.aspose.omr.pixelwriter;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

/**
 * Writes decoded component planes into a BufferedImage: plane c holds the samples of band c,
 * row after row, each row scan bytes long.
 */
public abstract class PixelWriter
{
    private final int width;
    private final int height;
    private final BufferedImage image;

    protected PixelWriter(int width, int height, BufferedImage image)
    {
        this.width = width;
        this.height = height;
        this.image = image;
    }

    public void writeRows(byte[][] components, int scan)
    {
        WritableRaster raster = image.getRaster();
        // Band count, width and height are clipped to both the planes and the raster, so extra
        // planes or a larger stated size are ignored.
        int bands = Math.min(components.length, raster.getNumBands());
        int w = Math.min(width, raster.getWidth());
        int h = Math.min(height, raster.getHeight());
        for (int y = 0; y < h; y++)
        {
            for (int b = 0; b < bands; b++)
            {
                byte[] plane = components[b];
                // scan may exceed the width, as when rows carry padding: with scan 12, pixel (3,
                // 2) of a plane reads index 2 * 12 + 3 = 27.
                int row = y * scan;
                for (int x = 0; x < w; x++)
                {
                    // The & 0xff makes the byte unsigned, so 0xFF is stored as sample 255 rather
                    // than -1.
                    raster.setSample(x, y, b, plane[row + x] & 0xff);
                }
            }
        }
    }
}
