/*
 * Writes 48-bit colour in blue, green, red order. The visitor reads three samples per pixel and
 * writes each as a little-endian word. writePixel splits an ARGB int into its colour bytes, from
 * the lowest upward, and writes each through encodeWide.
 */
package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.RasterAccessor;
import com.aspose.omr.pixel5.ScanlineReader;

/** Writer of RGB data with the 48 bits per pixel:
 *
 *  16 bits for blue
 *  16 bits for green
 *  16 bits for red
 */
public class WordPixelWriter extends AbstractWideSampleWriter
{
    public WordPixelWriter(Bitmap image, LockInfo lockInfo)
    {
        super(image, lockInfo);
    }

    @Override
    protected ScanlineReader.PixelVisitor throwInvalidFormat()
    {
        return new ScanlineReader.PixelVisitor()
        {
            @Override
            public void visit(RasterAccessor bitmap, PixelStream source)
            {
                // The bitmap yields R, G, B; the stream receives B, G, R, each low byte first.
                int r = bitmap.readSample();
                int g = bitmap.readSample();
                int b = bitmap.readSample();

                writeWord(source, b);
                writeWord(source, g);
                writeWord(source, r);
            }
        };
    }

    /**
     * Bits above 16 are dropped; for example, 0x1ABCD is written as CD AB.
     */
    private static void writeWord(PixelStream output, int value)
    {
        output.write((byte) (value & 0xFF));
        output.write((byte) ((value >> 8) & 0xFF));
    }

    @Override
    protected void writePixel(int argb, PixelStream output)
    {
        // The alpha byte is dropped; each colour byte is widened to 16 bits.
        writeBytes(output, encodeWide((byte) (argb & 0xff)));
        writeBytes(output, encodeWide((byte) ((argb >> 8) & 0xff)));
        writeBytes(output, encodeWide((byte) ((argb >> 16) & 0xff)));
    }

    private static void writeBytes(PixelStream output, byte[] bytes)
    {
        for (byte b : bytes)
        {
            output.write(b);
        }
    }
}
