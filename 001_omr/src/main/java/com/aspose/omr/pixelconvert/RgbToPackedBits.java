/*
 * Maps 3-byte red, green, blue pixels to palette indices and packs several indices into each
 * destination byte. For each pixel, convertRowsIndexed forms an opaque ARGB int and looks it up in
 * destinationPalette. If the index is above levelMax, it uses fallbackIndex instead. It then ORs
 * the index into packBuffer at the current bit position. levelMax, fallbackIndex, destBitsPerPixel
 * and bitShiftReset come from IndexedPixelConverter.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ColorTable;

/** Convert RGB true-color to image with preconfigured palette. */

class RgbToPackedBits extends IndexedPixelConverter
{

    /**
     * Holds the destination byte being assembled. Because it is a field, its contents persist
     * across calls, and it is reset to 0 each time a byte is written out.
     */
    private byte packBuffer;

    public RgbToPackedBits(
          int width,
          int height,
          int srcLineSize,
          PixelFormat pixelFormat,
          Rectangle2   swappedRgb,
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
        for( int y16 = 0; y16 < rowCount; y16++ )
        {
            int srcIndex = srcOffset + (y16 * srcLineSize);
            int dstIndex = (y16 * dstStride) + dstOffset;
            // The bit position restarts at the caller's bitShift on every row, so no two rows
            // share a destination byte.
            int bitshift = bitShift;

            for( int x16 = 0; x16 < width; x16++ )
            {
                byte r = src[srcIndex++];
                byte g = src[srcIndex++];
                byte b = src[srcIndex++];

                int a  = 255;

                // Red needs no 0xFF mask: a negative byte sign-extends only into bits 24 and up,
                // and alpha sets those bits to 1 anyway. For example, r=0x80, g=0x10, b=0x20 gives
                // 0xFF801020.
                int p = (a << 24) | (r << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
                int deviceRgbIndex = destinationPalette.indexOfValue( p );
                // Any lookup result above levelMax is replaced by fallbackIndex, so every index
                // that gets packed is at most levelMax.
                if( deviceRgbIndex > levelMax )
                {
                    deviceRgbIndex = fallbackIndex;
                }
                // The index is shifted into its slot within the byte. For example, index 9 at
                // shift 4 becomes 0x90, and the & 0xFF drops any bits shifted past the byte.
                final byte shifted = (byte) ((deviceRgbIndex << bitshift) & 0xFF);
                packBuffer = (byte) ((packBuffer & 0xFF) | shifted & 0xFF);

                bitshift = bitshift - destBitsPerPixel;
                // A byte is flushed when the next shift would go negative or when the row ends, so
                // a partly filled final byte is still written, with its unused low bits zero. For
                // example, with destBitsPerPixel 4 and bitShift 4, the shifts run 4 then 0, and
                // the byte is written after two pixels.
                if( (bitshift < 0) || (x16 + 1 == width) )
                {
                    bitshift   = bitShiftReset;
                    dest[dstIndex++] = packBuffer;
                    packBuffer = 0;
                }
            }
        }
    }

}
