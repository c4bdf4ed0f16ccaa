/*
 * Converts 3-byte Y, Cb, Cr pixels to 16-bit 5-5-5 pixels, written low byte first. convertRow
 * forms 8-bit red, green and blue by adding chroma offsets from tables built in initTables to Y.
 * Each channel is then read from the JpegDecoder lookup table's bytes at halfRange plus that sum.
 * The channels are scaled to five bits and packed. Rows are located through srcLineSize and
 * dstStride.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.jpeg.DataChunk;
import com.aspose.omr.jpeg2.BitMath;
import com.aspose.omr.jpeg4.JpegDecoder;

public class YcbcrToRgb15 extends PixelConverter
{
    /**
     * Sixteen fractional bits, so 1.0 is represented as 65536 in the chroma tables.
     */
    private static final int PRECISION_BITS = 16;
    private static final int MASK_5BIT      = 0b11111;
    private static final int ROUNDING       = 1 << (PRECISION_BITS - 1);

    private static final int CHANNEL_COUNT = 3;

    private final DataChunk clampTable = JpegDecoder.getLookupTable();
    private int[]       cbToBlue;
    private int[]       cbToGreen;
    private int[]       crToGreen;
    private int[]       crToRed;

    public YcbcrToRgb15(
        int width,
        int height,
        int stride,
        PixelFormat pixelFormat,
        Rectangle2   swappedRgb,
        PixelFormat  targetFormat,
        int bitsPerPixel
        )
    {
        super(
            width,
            height,
            stride,
            pixelFormat,
            swappedRgb,
            targetFormat,
            bitsPerPixel
        );
        initTables();
    }

    @Override
    protected void convertRow(
        final byte[] src,
        final int srcOffset,
        final int srcSize,
        final int width,
        final int rowCount,
        final byte[] dest,
        final int dstOffset,
        final int dstStride
        )
    {
        // Every channel index below is offset by halfRange, so a negative Y-plus-chroma sum no
        // lower than -halfRange still lands inside the array.
        final int       halfRange  = clampTable.getLength();
        final byte[] sampleRange = clampTable.getData();

        int srcIndex;
        int dstIndex;

        int r;
        int g;
        int b;
        int p16;

        short y;
        short cb;
        short cr;

        for( int y16 = 0; y16 < rowCount; y16++ )
        {
            // Each row restarts from its own offsets; the source advances 3 bytes per pixel and
            // the destination 2.
            srcIndex = srcOffset + (y16 * srcLineSize);
            dstIndex = (y16 * dstStride) + dstOffset;

            for( int x16 = 0; x16 < width; x16++ )
            {
                // The & 0xFF gives 0 to 255, valid indexes into the 256-entry tables.
                y  = (short) (src[srcIndex++] & 0xFF);
                cb = (short) (src[srcIndex++] & 0xFF);
                cr = (short) (src[srcIndex++] & 0xFF);

                r = sampleRange[halfRange + y + crToRed[cr]];
                // The two green terms are summed in fixed point and shifted once, and cbToGreen
                // supplies the rounding.
                g = sampleRange[halfRange + y + BitMath.shiftRight( cbToGreen[cb] + crToGreen[cr], PRECISION_BITS )];
                b = sampleRange[halfRange + y + cbToBlue[cb]];
                // scale each 8-bit sample down to 5 bits
                r = (int) ((r & 0xFF) / 8.225806451612904 + 0.5);
                // The & 0xFF undoes sign extension of the table bytes, so a stored 0xFF scales to
                // 31 rather than to 0. The divisor 255/31 maps 128 to 16.
                g = (int) ((g & 0xFF) / 8.225806451612904 + 0.5);
                b = (int) ((b & 0xFF) / 8.225806451612904 + 0.5);
                // After scaling each value is at most 31; the masks keep each field within its
                // five bits of p16.
                r = r & MASK_5BIT;
                g = g & MASK_5BIT;
                b = b & MASK_5BIT;
                // Red goes to bits 10 to 14, green to bits 5 to 9 and blue to bits 0 to 4. For
                // example, r=31, g=0, b=0 gives 0x7C00, which is stored as 0x00 followed by 0x7C.
                p16 = (r << 10) | (g << 5) | b;
                dest[dstIndex++] = (byte) (p16 & 0xff);
                dest[dstIndex++] = (byte) ((p16 & 0xff00) >> 8);
            }
        }
    }

    private static int toFixed16( double v )
    {
        // Rounds v times 65536 to the nearest integer; for example, 1.772 gives 116130.
        return (int) (65536.0 * v + 0.5);
    }

    private void initTables()
    {
        crToRed   = new int[256];
        cbToBlue  = new int[256];
        crToGreen = new int[256];
        cbToGreen = new int[256];

        // Fills all 256 entries, with entry i holding the value for the centred chroma value j = i
        // - 128.
        for( int i = 0, j = -128; i <= 255; i++, j++ )
        {
            // Example: for i=228 (j=100), crToRed is (91881*100 + 32768) >> 16 = 140.
            crToRed[i]   = BitMath.shiftRight( toFixed16( 1.40200 ) * j + 0x8000, PRECISION_BITS );
            cbToBlue[i]  = BitMath.shiftRight( toFixed16( 1.77200 ) * j + 0x8000, PRECISION_BITS );
            crToGreen[i] = -toFixed16( 0.71414 ) * j;
            // Only cbToGreen carries ROUNDING, so the green sum in convertRow rounds exactly once
            // when shifted.
            cbToGreen[i] = -toFixed16( 0.34414 ) * j + ROUNDING;
        }
    }
}
