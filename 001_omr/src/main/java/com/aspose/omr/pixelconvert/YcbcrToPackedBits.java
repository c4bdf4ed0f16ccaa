/*
 * Converts 3-byte Y, Cb, Cr pixels to palette indices packed several to a destination byte. For
 * each pixel, convertRowsIndexed gets red, green and blue from YccToRgbaConverter and builds an
 * opaque ARGB int, then looks it up in destinationPalette. An index above levelMax is replaced by
 * fallbackIndex. The index is ORed into packBuffer at the current bit position, and the byte is
 * flushed when the position runs out or the row ends. The constructor also fills four chroma
 * tables through initTables.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.jpeg.DataChunk;
import com.aspose.omr.jpeg2.BitMath;
import com.aspose.omr.jpeg4.JpegDecoder;
import com.aspose.omr.palette.ColorTable;

public class YcbcrToPackedBits extends IndexedPixelConverter
{
    /**
     * Sixteen fractional bits, so 1.0 is represented as 65536 in the chroma tables.
     */
    private static final int PRECISION_BITS = 16;
    private static final int ROUNDING       = 1 << (PRECISION_BITS - 1);

    private final DataChunk clampTable = JpegDecoder.getLookupTable();
    private int[]       cbToBlue;
    private int[]       cbToGreen;
    private int[]       crToGreen;
    private int[]       crToRed;

    /**
     * Holds the destination byte being assembled; it persists between calls and is cleared after
     * each byte is written.
     */
    private byte packBuffer;

    public YcbcrToPackedBits(
          int width,
          int height,
          int srcLineSize,
          PixelFormat pixelFormat,
          Rectangle2 swappedRgb,
          PixelFormat targetFormat,
          int bitsPerPixel,
          ColorTable destinationPalette,
          int undefinedIndex
        )
    {
        super(
          width,
          height,
          srcLineSize,
          pixelFormat,
          swappedRgb,
          targetFormat,
          bitsPerPixel,
          destinationPalette,
          undefinedIndex
        );
        initTables();
    }

    @Override
    protected void convertRowsIndexed(
        final byte[] src,
        final int srcOffset,
        final int srcSize,
        final int width,
        final int rowCount,
        final byte[] dest,
        final int dstOffset,
        final int dstStride,
        final int bitShift
        )
    {
        int srcIndex;
        int dstIndex;

        int shift;

        int    a;
        int    r;
        int    g;
        int    b;
        int    p;

        byte y;
        byte cb;
        byte cr;

        for( int y16 = 0; y16 < rowCount; y16++ )
        {
            srcIndex = srcOffset + (y16 * srcLineSize);
            dstIndex = (y16 * dstStride) + dstOffset;
            // The bit position restarts at the caller's bitShift on each row, so every row begins
            // a new destination byte.
            shift    = bitShift;
            clampTable.getLength();
            clampTable.getData();

            for( int x16 = 0; x16 < width; x16++ )
            {
                y  = src[srcIndex++];
                cb = src[srcIndex++];
                cr = src[srcIndex++];

                // The & 0xFF keeps each channel between 0 and 255, so the shifts below cannot set
                // bits outside its field.
                r = YccToRgbaConverter.yccToRed( y, cb, cr ) & 0xFF;
                g = YccToRgbaConverter.yccToGreen( y, cb, cr ) & 0xFF;
                b = YccToRgbaConverter.yccToBlue( y, cb, cr ) & 0xFF;

                r = r << 16;
                g = g << 8;
                a = 0xFF; // full opacity

                // Alpha fills bits 24 to 31. For example, r=255, g=128, b=0 gives 0xFFFF8000.
                p = (a << 24) | r | g | b;

                int deviceRgbIndex = destinationPalette.indexOfValue( p );
                // Any lookup result above levelMax is replaced by fallbackIndex, keeping every
                // packed value within the allowed index range.
                if( deviceRgbIndex > levelMax )
                {
                    deviceRgbIndex = fallbackIndex;
                }
                // The index is placed in its slot; for example, a 2-bit index 3 at shift 6 becomes
                // 0xC0.
                final byte shifted = (byte) ((deviceRgbIndex << shift) & 0xFF);
                packBuffer = (byte) ((packBuffer & 0xFF) | shifted & 0xFF);

                shift = shift - destBitsPerPixel;
                // A byte is written when the next slot would need a negative shift or when the
                // last pixel of the row is done, so a short final byte keeps its low bits zero.
                if( (shift < 0) || (x16 + 1 == width) )
                {
                    shift      = bitShiftReset;
                    dest[dstIndex++] = packBuffer;
                    packBuffer = 0;
                }
            }
        }
    }

    /**
     * Rounds v times 65536 to the nearest integer; for example, 1.402 gives 91881.
     */
    private static int toFixed16( double v )
    {
        return (int) (65536.0 * v + 0.5);
    }

    /**
     * Each filled entry i holds the product for the centred chroma value j = i - 128. The red and
     * blue terms are rounded down to whole units right away, while the green terms stay in fixed
     * point so that they can be summed before a single shift.
     */
    private void initTables()
    {
        crToRed   = new int[256];
        cbToBlue  = new int[256];
        crToGreen = new int[256];
        cbToGreen = new int[256];

        for( int i = 0, j = -128; i < 255; i++, j++ )
        {
            // Example: for i=228 (j=100), the entry is (91881*100 + 32768) >> 16 = 140.
            crToRed[i]   = BitMath.shiftRight( toFixed16( 1.40200 ) * j + 0x8000, PRECISION_BITS );
            cbToBlue[i]  = BitMath.shiftRight( toFixed16( 1.77200 ) * j + 0x8000, PRECISION_BITS );
            crToGreen[i] = -toFixed16( 0.71414 ) * j;
            // Only cbToGreen carries ROUNDING, so a green sum of the two tables includes it
            // exactly once before the shift.
            cbToGreen[i] = -toFixed16( 0.34414 ) * j + ROUNDING;
        }
    }
}
