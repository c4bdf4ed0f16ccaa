package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * RGB to CMYK converter.
 *
 */

public class RgbToCmyk extends PixelConverter
{
    /**
     * Initializes a new instance of the {@link RgbToCmyk} class.
     *
     * @param width The width.
     * @param height The height.
     * @param bitsPerComponent The bits per component.
     * @param srcFormat The source format.
     * @param r The rect
     * @param destFormat The destination format.
     * @param destBitsPerPixel The destination bits per pixel.
     */
    public RgbToCmyk(int width, int height, int bitsPerComponent, PixelFormat srcFormat, Rectangle2 r,
            PixelFormat destFormat, int destBitsPerPixel)
    {
        super(width, height, bitsPerComponent, srcFormat, r, destFormat, destBitsPerPixel);
    }

    @Override
    protected void convertRow(byte[] src, int srcPos0, int srcRow, int width, int height, byte[] dest, int destPos0,
            int destStride)
    {
        for (int y = 0; y < height; y++)
        {
            int srcPos = srcPos0 + srcLineSize * y;
            int destPos = y * destStride + destPos0;

            int srcX = srcPos;

            for (int x = 0; x < width; x++)
            {
                byte c;
                double blue, red, green, black;
                double cyanOut, magentaOut, yellowOut, blackOut;

                c = src[3 * x + 2 + srcX];
                blue = 1.0 - (double) ((c & 0xFF)) / 255d;
                c = src[3 * x + srcX];
                red = 1.0 - (double) ((c & 0xFF)) / 255d;
                c = src[3 * x + 1 + srcX];
                green = 1.0 - (double) ((c & 0xFF)) / 255d;

                // Starting from 1.0 keeps black within 0..1. Black ends up as the smallest of the
                // three normalized, inverted channels.
                black = MathHelper.min(1.0, red);
                black = MathHelper.min(black, green);
                black = MathHelper.min(black, blue);

                // When black is within 0.001 of 1.0, the divisor 1 - black would be near zero, so
                // the colour channels are set to 0 instead.
                if (MathHelper.abs(black - 1.0) < 0.001)
                {
                    cyanOut = magentaOut = yellowOut = 0.0;
                }
                else
                {
                    cyanOut = (red - black) / (1.0 - black);
                    magentaOut = (green - black) / (1.0 - black);
                    yellowOut = (blue - black) / (1.0 - black);
                }

                // Each channel is scaled to 0..255 and clamped before the cast, which truncates:
                // 0.5 gives 127.5, stored as 127. Each pixel takes four destination bytes.
                dest[destPos++] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * cyanOut));
                dest[destPos++] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * magentaOut));
                dest[destPos++] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * yellowOut));
                dest[destPos++] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * black));
            }
        }
    }
}
