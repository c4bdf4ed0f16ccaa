/*
 * Converts 3-byte Y, Cb, Cr pixels to 3-byte pixels written in blue, green, red order. It uses
 * 13-bit fixed-point chroma tables that initTables builds once in the constructor. For each pixel,
 * convertRow adds a per-channel chroma offset to Y and reads the channel byte from the JpegDecoder
 * lookup table's data at halfRange plus that sum. Rows are located through srcLineSize and
 * dstStride.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.jpeg.DataChunk;
import com.aspose.omr.jpeg2.BitMath;
import com.aspose.omr.jpeg4.JpegDecoder;

public class YcbcrToRgb13 extends PixelConverter
{
    /**
     * Thirteen fractional bits, so 1.0 is represented as 8192.
     */
    private static final int PRECISION_BITS = 13;

    private static final int ROUNDING = 1 << (PRECISION_BITS - 1); // 4096

    private final DataChunk clampTable = JpegDecoder.getLookupTable();
    private int[]       cbToBlue;
    private int[]       cbToGreen;
    private int[]       crToGreen;
    private int[]       crToRed;

    public YcbcrToRgb13(
        int   width,
        int   height,
        int   stride,
        PixelFormat pixelFormat,
        Rectangle2  swappedRgb,
        PixelFormat targetFormat,
        int   bitsPerPixel
    )
    {
        super( width,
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
        int dstIndex;

        int r;
        int g;
        int b;

        short y;
        short cb;
        short cr;

        final DataChunk sampleRange = clampTable;

        // halfRange is added to every index, so a negative Y-plus-offset sum still yields a
        // non-negative array index, as long as it is no lower than -halfRange.
        final int       halfRange = sampleRange.getLength();
        final byte[] buffer = sampleRange.getData();

        // Converts width pixels of each of rowCount rows, 3 bytes per pixel, starting at the offsets.
        for( int row = 0; row < rowCount; row++ )
        {
          dstIndex = dstOffset + row * dstStride;
          final int rowStart = srcOffset + row * srcLineSize;
          // i advances 3 bytes per pixel and stops after width pixels, at rowStart + 3*width.
          for( int i = rowStart; i < rowStart + width * 3; i = i + 3 )
          {
            // The & 0xFF turns signed source bytes into 0 to 255, which are valid indexes into the
            // 256-entry tables.
            y = (short) (src[i] & 0xFF);


            cb = (short) (src[i + 1] & 0xFF);

            cr = (short) (src[i + 2] & 0xFF);
            // Example: cb=128 means j=0, so cbToBlue[128] is 0 and blue is the table byte at
            // halfRange + y.
            b = buffer[halfRange + y + cbToBlue[cb]];


            // Green needs both chroma terms summed in fixed point and then shifted once; the
            // rounding it needs comes from cbToGreen.
            g = buffer[halfRange + y + BitMath.shiftRight( cbToGreen[cb] + crToGreen[cr], PRECISION_BITS )];

            r = buffer[halfRange + y + crToRed[cr]];


            // Blue is written first, then green, then red.
            dest[dstIndex++] = (byte) b;
            dest[dstIndex++] = (byte) g;
            dest[dstIndex++] = (byte) r;
          }
        }
    }

    /**
     * Rounds v times 8192 to the nearest integer; for example, 1.402 gives 11485.
     */
    private static int toFixed13( double v )
    {
        return (int) (8192.0 * v + 0.5);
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
            // Example: for i=228 (j=100), the entry is (11485*100 + 4096) >> 13 = 140.
            crToRed[i]   = BitMath.shiftRight( toFixed13( 1.40200 ) * j + ROUNDING, PRECISION_BITS );
            cbToBlue[i]  = BitMath.shiftRight( toFixed13( 1.77200 ) * j + ROUNDING, PRECISION_BITS );
            crToGreen[i] = -toFixed13( 0.71414 ) * j;
            // Green terms stay unshifted, and only cbToGreen adds ROUNDING, so the sum made in
            // convertRow rounds exactly once.
            cbToGreen[i] = -toFixed13( 0.34414 ) * j + ROUNDING;
        }
    }


}
