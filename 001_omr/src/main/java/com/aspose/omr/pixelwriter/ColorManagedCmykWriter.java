/*
 * writeRows builds a width-by-height CMYK raster from the component planes through toCmyk. It
 * converts the whole raster at once with the ColorConvertOp made in the constructor from the two
 * profiles. It then copies the RGB result into the image raster, clipped to the smaller of the two
 * sizes. Subclasses change how one pixel's four samples are formed by overriding toCmyk.
 */
package com.aspose.omr.pixelwriter;

import com.aspose.omr.imaging4.PositionedStream;

import java.awt.color.ICC_Profile;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Writes CMYK component planes into an RGB image, converting the colors from the source CMYK
 * ICC profile to the target RGB ICC profile.
 */
public class ColorManagedCmykWriter extends PixelWriter
{
    private final int width;
    private final int height;
    private final BufferedImage image;
    private final ColorConvertOp conversion;

    public ColorManagedCmykWriter(int width, int height, PositionedStream cmykProfile, PositionedStream rgbProfile, BufferedImage image)
    {
        super(width, height, image);
        this.width = width;
        this.height = height;
        this.image = image;
        // Both profiles are read in full once, and every writeRows call reuses this conversion.
        this.conversion = new ColorConvertOp(new ICC_Profile[] { readProfile(cmykProfile), readProfile(rgbProfile) }, null);
    }

    @Override
    public void writeRows(byte[][] components, int scan)
    {
        // The whole image is rebuilt on each call, so the planes must cover height rows of scan
        // samples.
        WritableRaster cmyk = Raster.createInterleavedRaster(java.awt.image.DataBuffer.TYPE_BYTE, width, height, 4, null);
        int[] pixel = new int[4];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                // scan is the row stride of each plane: pixel (3, 2) with scan 640 is at index
                // 1283.
                toCmyk(components, y * scan + x, pixel);
                cmyk.setPixel(x, y, pixel);
            }
        }
        // With a null destination, filter creates a new raster for the result.
        WritableRaster rgb = conversion.filter(cmyk, null);
        WritableRaster target = image.getRaster();
        // Only the overlap is copied, so an image smaller than the planes takes just the top-left
        // part.
        int w = Math.min(width, target.getWidth());
        int h = Math.min(height, target.getHeight());
        int[] color = new int[3];
        for (int y = 0; y < h; y++)
        {
            for (int x = 0; x < w; x++)
            {
                target.setPixel(x, y, rgb.getPixel(x, y, color));
            }
        }
    }

    /** Takes the four samples of one pixel. */
    protected void toCmyk(byte[][] components, int index, int[] cmyk)
    {
        for (int c = 0; c < 4; c++)
        {
            cmyk[c] = components[c][index] & 0xff;
        }
    }

    private static ICC_Profile readProfile(PositionedStream stream)
    {
        // Reads from byte 0 to the stream's length, whatever the current position.
        return ICC_Profile.getInstance(stream.readBytesAt(0L, stream.getLength()));
    }
}
