/*
 * Reads a region of a one-bit-per-pixel bitmap into a packed bit buffer. With a matching format,
 * readPixels copies whole bytes when the region starts on a byte boundary, and otherwise walks the
 * region writing each raster sample. When conversion is needed, the inherited path passes each
 * pixel's RGB to toBit. toBit returns 1 (white) for pixels brighter than the mid level, unless
 * their channels fall in one of the colour ranges tested by isDirectCopy, in which case they are
 * black.
 */
package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.pixel5.BitPixelStream;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.PixelWalker;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public class BilevelRasterReader
    extends AbstractRasterReader
{
    private static final byte BLACK_BIT = 0;

    private static final byte WHITE_BIT = 1;

    /**
     * Integer division makes this 127, and toBit compares a float average against it. An average
     * of exactly 127 is black, while 127.33 is white.
     */
    private static final int HALF_LEVEL = (255 / 2);

    /**
     * These weights are applied by luminance to linearised channels and sum to exactly 1.0.
     */
    private final double RED_WEIGHT = 0.212655;

    private final double GREEN_WEIGHT = 0.715158;

    private final double BLUE_WEIGHT = 0.072187;

    public BilevelRasterReader(Bitmap source, LockInfo lockInfo)
    {
        super(source, lockInfo);
    }

    @Override
    protected void readPixels(byte[] output)
    {
        // A byte-aligned start lets whole bytes be copied; offsetX 16 starts at byte 2 of each
        // source row, but offsetX 3 would need bit shifts, so such regions take the per-pixel
        // walk.
        if (offsetX % 8 == 0)
        {
            copyBitRegion(output, offsetX, offsetY, lockedWidth, lockedHeight);
            return;
        }

        final WritableRaster raster = getRaster2();

        toBitmapData(output).walk(new PixelWalker.PixelCallback()
        {
            @Override
            public void onPixel(int dx, int dy, int ix, int iy, PixelStream output)
            {
                // Band 0 of a one-bit raster is the bit itself, so it is written unchanged.
                int index = raster.getSample(ix, iy, 0);
                writePixel(index, output);
            }
        });
    }

    // Coordinates must take into account that bitmap lines are byte aligned
    private void copyBitRegion(byte[] result, int offsetX, int offsetY, int width, int height)
    {
        byte[] data = ((DataBufferByte)getDataBuffer2()).getData();

        // The copy assumes source rows are byte padded; a 10-pixel-wide image takes ceil(10 / 8) =
        // 2 bytes per row.
        int totalWidth = (int)Math.ceil(getBitmap().getWidth() / (float)Byte.SIZE);
        int lineWidth = (int)Math.ceil(width / (float)Byte.SIZE);

        // offsetX is a multiple of 8 here, as readPixels checks, so this division is exact.
        int sourcePos = offsetX / Byte.SIZE + offsetY * totalWidth;
        int targetPos = 0;

        // A width that is not a multiple of 8 leaves a partial last byte. For width 13, lineWidth
        // is 2 and mod is 5, so the mask (0xFF << 3) & 0xFF = 0xF8 keeps the top five bits, which
        // are that byte's leftmost pixels.
        int mod = width % Byte.SIZE;
        for (int y = 0; y < height; y++)
        {
            if (mod == 0)
            {
                System.arraycopy(data, sourcePos, result, targetPos, lineWidth);
            }
            else
            {
                System.arraycopy(data, sourcePos, result, targetPos, lineWidth - 1);
                // keep only the bits of the last byte that belong to the region
                result[targetPos + lineWidth - 1]
                    = (byte)(data[sourcePos + lineWidth - 1] & ((0xFF << (Byte.SIZE - mod)) & 0xFF));
            }
            sourcePos += totalWidth;
            // Each output row is lineWidth bytes followed by lockedRowPadding more, so rows are
            // lockedRowPadding + lineWidth apart.
            targetPos += lockedRowPadding + lineWidth;
        }
    }

    @Override
    protected PixelStream createRawView(byte[] output)
    {
        return new BitPixelStream(lockedWidth, lockedRowPadding, output);
    }

    @Override
    protected void writePixel(int index, PixelStream output)
    {
        // Raw samples and toBit results are 0 or 1, and they are passed on as a byte.
        output.write((byte)index);
    }

    @Override
    protected int toBit(int sample)
    {
        // sample is a packed ARGB int from ColorModel.getRGB, and the alpha byte is ignored.
        final int red = (sample >> 16) & 0xff;
        final int green = (sample >> 8) & 0xff;
        final int blue = sample & 0xff;

        // light pixels are white unless they fall into one of the colour ranges below
        boolean white = average(red, green, blue) > HALF_LEVEL;

        // Example: (175, 127, 95) averages 132.3, which starts as white, but it matches the first
        // colour range and ends up black.
        if (isDirectCopy(red, green, blue))
        {
            white = false;
        }

        return white ? WHITE_BIT : BLACK_BIT;
    }

    private boolean isSkinPixel(int sample)
    {
        final int red = (sample >> 16) & 0xff;
        final int green = (sample >> 8) & 0xff;
        final int blue = sample & 0xff;

        return isDirectCopy(red, green, blue);
    }

    private boolean isDirectCopy(final int red, final int green, final int blue)
    {
        // Each clause caps one channel below 176, a second below 128 and the third below 96. The
        // six clauses cover every assignment of those limits to red, green and blue.
        return (red < 176 && green < 128 && blue < 96) || (red < 176 && green < 96 && blue < 128)
            || (blue < 176 && green < 128 && red < 96) || (blue < 176 && green < 96 && red < 128)
            || (green < 176 && red < 128 && blue < 96) || (green < 176 && red < 96 && blue < 128);
    }

    private float brightness(int rgb)
    {
        int red = (rgb >> 16) & 0xff;
        int green = (rgb >> 8) & 0xff;
        int blue = rgb & 0xff;

        return average(red, green, blue);
    }

    private float average(int red, int green, int blue)
    {
        // This is a plain unweighted mean in float, so 128 + 127 + 127 gives 127.33 rather than
        // 127.
        return (red + green + blue) / 3f;
    }

    private double linearize(int srgb)
    {
        double c = srgb / 255.;
        // This applies the sRGB decoding curve, mapping 0–255 onto linear light in 0–1.
        return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    private int encodeSrgb(double c)
    {
        // Adding 0.5 rounds to the nearest integer before truncation, so c in 0–1 gives 0–255.
        return (int)((c <= 0.0031308 ? 12.92 * c : 1.055 * Math.pow(c, 1. / 2.4) - 0.055) * 255 + 0.5);
    }

    private int luminance(int red, int green, int blue)
    {
        // The channels are mixed in linear light and then re-encoded, so equal channels return
        // their own value, up to rounding.
        return encodeSrgb(
            RED_WEIGHT * linearize(red) + GREEN_WEIGHT * linearize(green) + BLUE_WEIGHT * linearize(blue));
    }
}
