/*
 * Converts 4-byte pixels, reading the first three bytes as red, green and blue, into 3-byte luma
 * and chroma triples using 16-bit fixed point. The constructor fills yuvTable with
 * coefficient-times-sample products, one 256-entry row per coefficient. As a result, convertRow
 * only sums three table entries and shifts right by 16 for each output sample. Rounding and the
 * chroma midpoint are folded into the table entries, so no per-pixel constants are added.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class RgbToYuv extends PixelConverter
{
    /**
     * Sixteen fractional bits, so 1.0 is represented as 65536.
     */
    private static final int PRECISION_BITS = 16;

    // offsets of the eight 256-entry coefficient rows inside yuvTable
    private static final int ROW_0                   = 0;
    private static final int ROW_1                   = 0x100;
    private static final int ROW_2                   = 0x200;
    private static final int ROW_3                   = 0x300;
    private static final int ROW_4                   = 0x400;
    private static final int ROW_5                   = 0x500;
    private static final int ROW_6                   = 0x600;
    private static final int ROW_7                   = 0x700;
    /**
     * 0x800000 is 128 << 16; once shifted down, it centres a chroma sum on 128.
     */
    private static final int HALF_RANGE_SHIFT        = 0x800000;
    /**
     * 32768 is half of one output unit, which turns the final truncating shift into
     * round-to-nearest.
     */
    private static final int ROUNDING                = (1 << (PRECISION_BITS - 1));
    /**
     * Eight rows of 256 entries, one row per ROW_ offset.
     */
    private static final int TABLE_SIZE              = 2048;
    
    private final int[] yuvTable = new int[TABLE_SIZE];

    public RgbToYuv(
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

        for( int i = 0; i <= 255; i++ )
        {
            // Each coefficient is converted once and multiplied by every possible sample. Rounding
            // is stored only in row 2, so a luma sum picks it up exactly once. The luma
            // coefficients 19595, 38470 and 7471 sum to 65536.
            yuvTable[i + ROW_0]                 = toFixed16( 0.29900 ) * i;
            yuvTable[i + ROW_1]                 = toFixed16( 0.58700 ) * i;
            yuvTable[i + ROW_2]                 = toFixed16( 0.11400 ) * i + ROUNDING;
            yuvTable[i + ROW_3]                 = -toFixed16( 0.16874 ) * i;
            yuvTable[i + ROW_4]                 = -toFixed16( 0.33126 ) * i;
            // Row 5 carries both the 128 midpoint and ROUNDING - 1. The cb sum and the cr sum
            // below each read one entry from this row.
            yuvTable[i + ROW_5]                 = toFixed16( 0.50000 ) * i + HALF_RANGE_SHIFT + ROUNDING - 1;
            yuvTable[i + ROW_6]               = -toFixed16( 0.41869 ) * i;
            yuvTable[i + ROW_7]                 = -toFixed16( 0.08131 ) * i;
        }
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
        int y;
        int cb;
        int cr;

        for( int y16 = 0; y16 < rowCount; y16++ )
        {
            int srcIndex = srcOffset + (y16 * srcLineSize);
            int dstIndex = (y16 * dstStride) + dstOffset;

            for( int x16 = 0; x16 < width; x16++ )
            {
                byte r = src[srcIndex++];
                byte g = src[srcIndex++];
                byte b = src[srcIndex++];
                srcIndex++;
                // Masking with 0xFF turns signed bytes into table indexes from 0 to 255. For white
                // (255, 255, 255), luma is (255*65536 + 32768) >> 16 = 255.
                y  = (yuvTable[((r & 0xFF) + ROW_0)] + yuvTable[((g & 0xFF) + ROW_1)] + yuvTable[((b & 0xFF) + ROW_2)]) >> PRECISION_BITS;
                cb = (yuvTable[((r & 0xFF) + ROW_3)] + yuvTable[((g & 0xFF) + ROW_4)] + yuvTable[((b & 0xFF) + ROW_5)]) >> PRECISION_BITS;
                cr = (yuvTable[((r & 0xFF) + ROW_5)] + yuvTable[((g & 0xFF) + ROW_6)] + yuvTable[((b & 0xFF) + ROW_7)]) >> PRECISION_BITS;

                // The byte casts keep the low 8 bits of each shifted sum.
                dest[dstIndex++] = (byte) y;
                dest[dstIndex++] = (byte) cb;
                dest[dstIndex++] = (byte) cr;
            }
        }
    }

    /**
     * Rounds v times 65536 to the nearest integer; for example, 0.299 gives 19595 and 0.5 gives
     * 32768.
     */
    private static int toFixed16( double v )
    {
        return (int) (65536.0 * v + 0.5);
    }
}
