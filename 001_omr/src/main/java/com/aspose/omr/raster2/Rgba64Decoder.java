/*
 * Converts eight-byte pixels, each made of four little-endian 16-bit words, from the locked byte
 * buffer into the target image. writeToRaster keeps the full 16-bit words and only reorders them
 * as it copies them into the DataBuffer. writeToImage reduces each pixel to an ARGB int with 8
 * bits per channel for setRGB. In that path the words at bytes 4–5, 2–3 and 0–1 feed bits 16–23,
 * 8–15 and 0–7. Each is combined with bytes 7 and 6 and passed to ImageStreams.narrowPacked; when
 * that throws IllegalStateException, the word is narrowed alone and scaled by the alpha from
 * readAlpha. Source rows are lockedWidth * 8 bytes followed by lockedRowPadding bytes.
 */
package com.aspose.omr.raster2;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.imaging.ImageStreams;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

/**
 * Handles decoding operations for 64BPP-ARGB per pixel
 */
public class Rgba64Decoder extends ImageDecoder
{
    public Rgba64Decoder(Bitmap bitmap, LockInfo lockInfo, LockedBitmap lockedBitmap)
    {
        super(bitmap, lockInfo, lockedBitmap);
    }

    @Override
    protected void writeToRaster()
    {
        final DataBuffer buffer = getDataBuffer2();
        final byte[] bytes = getBytes();

        int src = 0;
        int dst = getDataOffset();
        int rowPadding = getRowPadding();

        for (int y = 0; y < lockedHeight; y++)
        {
            for (int x = 0; x < lockedWidth; x++)
            {
                // Each word is little-endian, so the byte at the lower offset is the low half.
                // Example: bytes 0x34 and 0x12 at src and src + 1 give 0x1234.
                int a = ((bytes[src + 1] & 0xFF) << 8) | (bytes[src] & 0xFF);
                int r = ((bytes[src + 3] & 0xFF) << 8) | (bytes[src + 2] & 0xFF);
                int g = ((bytes[src + 5] & 0xFF) << 8) | (bytes[src + 4] & 0xFF);
                int b = ((bytes[src + 7] & 0xFF) << 8) | (bytes[src + 6] & 0xFF);

                // The words are written in source order 2, 1, 0, 3, that is bytes 4–5, then 2–3,
                // then 0–1, then 6–7, filling four consecutive elements per pixel.
                buffer.setElem(dst++, g);
                buffer.setElem(dst++, r);
                buffer.setElem(dst++, a);
                buffer.setElem(dst++, b);

                src += 8;
            }

            // Source and destination padding advance separately, because the two strides can
            // differ.
            src += lockedRowPadding;
            dst += rowPadding;
        }
    }

    @Override
    protected void writeToImage()
    {
        final BufferedImage image = getBitmap();
        final byte[] bytes = getBytes();

        int src = 0;

        for (int y = 0; y < lockedHeight; y++)
        {
            for (int x = 0; x < lockedWidth; x++)
            {
                // a2 is the alpha placed in bits 24–31 of the result. It comes from the first
                // narrowPacked result, but any of the three fallbacks that runs replaces it with
                // readAlpha's value.
                int a2 = 0;

                // This is computed once per pixel, even when no fallback uses it.
                int a = readAlpha(bytes, src);

                int r = 0;
                int g = 0;
                int b = 0;

                try
                {
                    // Bytes 7 and 6 are combined with channel bytes 5 and 4 into one int. Bits
                    // 8–15 of the narrowPacked result become a2 and bits 0–7 become the channel.
                    // Only this first block sets a2 when narrowPacked succeeds.
                    int rgb16 = (bytes[src + 7]) << 24 | (bytes[src + 6] << 16) | (bytes[src + 5] << 8) | (bytes[src + 4] & 0xFF);
                    rgb16 = ImageStreams.narrowPacked(rgb16);
                    a2 = rgb16 >> 8 & 255;
                    r = rgb16 & 255;
                }
                catch (IllegalStateException ex)
                {
                    a2 = a;
                    r = ImageStreams.narrow(((bytes[src + 5] & 0xFF) << 8) | (bytes[src + 4] & 0xFF)) & 0xFF;

                    // The division scales the narrowed channel by the alpha. Example: r 100 with
                    // a2 200 gives 100 * 255 / 200 = 127 by integer division. A zero alpha skips
                    // the division and keeps the narrowed value, which avoids dividing by zero.
                    if (a2 != 0)
                    {
                        r = r * 255 / a2;
                    }
                }

                try
                {
                    // The same combining is done with bytes 3 and 2. Only the low 8 bits of the
                    // result are used, so success here leaves a2 unchanged.
                    int rgb16 = (bytes[src + 7]) << 24 | (bytes[src + 6] << 16) | (bytes[src + 3] << 8) | (bytes[src + 2] & 0xFF);
                    rgb16 = ImageStreams.narrowPacked(rgb16);
                    g = rgb16 & 255;
                }
                catch (IllegalStateException ex)
                {
                    a2 = a;
                    g = ImageStreams.narrow(((bytes[src + 3] & 0xFF) << 8) | (bytes[src + 2] & 0xFF)) & 0xFF;

                    if (a2 != 0)
                    {
                        g = g * 255 / a2;
                    }
                }

                try
                {
                    // The same again with bytes 1 and 0, which feed bits 0–7 of the ARGB value.
                    int rgb16 = (bytes[src + 7]) << 24 | (bytes[src + 6] << 16) | (bytes[src + 1] << 8) | (bytes[src + 0] & 0xFF);
                    rgb16 = ImageStreams.narrowPacked(rgb16);
                    b = rgb16 & 255;
                }
                catch (IllegalStateException ex)
                {
                    a2 = a;
                    b = ImageStreams.narrow(((bytes[src + 1] & 0xFF) << 8) | (bytes[src + 0] & 0xFF)) & 0xFF;

                    if (a2 != 0)
                    {
                        b = b * 255 / a2;
                    }
                }

                int argb = (a2 << 24) | (r << 16) | (g << 8) | b;

                image.setRGB(x + offsetX, y + offsetY, argb);

                src += 8;
            }

            src += lockedRowPadding;
        }
    }

    /**
     * Derives an 8-bit alpha from bytes 7 and 6 as byte7 * 255 + byte6 shifted right by 5. If that
     * shifted value still exceeds 255, it narrows the unshifted value with ImageStreams.narrow
     * instead. Example: bytes 16 and 0 give 4080, and 4080 >> 5 = 127 is returned. Bytes 255 and
     * 255 give 65280, whose shifted value 2040 is too large, so narrow(65280) & 0xFF is returned.
     */
    private int readAlpha(final byte[] bytes, int src)
    {
        int a16 = ((bytes[src + 7] & 0xFF) * 255 + (bytes[src + 6] & 0xFF));

        if (a16 >> 5 > 0xFF)
        {
            return ImageStreams.narrow(a16) & 0xFF;
        }

        return (a16 >> 5) & 0xFF;
    }
}
