package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.RowFilter;

import java.util.Arrays;

/**
 * Indexed image converter.
 * 
 */

public class BitPackedIndexedConverter extends PaletteIndexRemapper
{
    /**
     * Buffer.
     */
    private byte bitBuffer;

    /**
     * Partly filled destination byte kept for each row between calls.
     */
    private byte[] rowBits;

    /**
     * Initializes a new instance of the {@link BitPackedIndexedConverter} class.
     * 
     * @param width The width.
     * @param height The height.
     * @param bitsPerComponent The bits per component.
     * @param srcPalette The source palette.
     * @param srcFormat The source format.
     * @param r The rect.
     * @param destPaletteBits Color map index bits in the destination palette.
     * @param destPalette The destination palette.
     * @param destFormat The destination format.
     * @param destBitsPerPixel The destination bits per pixel.
     * @param filter The optional color filter.
     * @param groupCount The palette entry group count when filtering.
     */
    public BitPackedIndexedConverter(int width, int height, int bitsPerComponent, ColorTable srcPalette,
            PixelFormat srcFormat, Rectangle2 r, int destPaletteBits, ColorTable destPalette, PixelFormat destFormat,
            int destBitsPerPixel, RowFilter filter, int groupCount)
    {
        super(width, height, bitsPerComponent, srcPalette, srcFormat, r, destPaletteBits, destPalette,
                destFormat, destBitsPerPixel, filter, groupCount);
    }

    @Override
    protected void convertRow(byte[] src, int srcPos, int srcRow, int width, int height, byte[] dest, int destPos,
            int destStride)
    {
        // srcRow is a bit offset, and this is the index of the byte holding the row's last bit.
        // For example, srcRow 4, width 10 and one bit per pixel give (4 + 10 - 1) / 8 = 1, so
        // numBytesInRow = 1 - 0 + 1 = 2.
        int lastRowByteIdx = (srcRow + width * srcComponentCount - 1) / 8;
        int numBytesInRow = lastRowByteIdx - srcRow / 8 + 1;

        // source bytes packed into one destination byte
        int factor = srcComponentCount / destBitsPerPixel;

        // For example, factor 2 gives 4 bits per slot and factor 1 gives 8. Factor must be at
        // least 1, or this division throws.
        int srcBitsPerPixel = 8 / factor;

        // the source bit position
        int srcBitPos = (srcRow % (8 * factor)) / 8;

        boolean isLastBlock = lastRowByteIdx == (pixelFormat.getRight() * srcComponentCount - 1) / 8;

        if (rowBits == null)
        {
            rowBits = new byte[height];
        }
        else if (rowBits.length < height)
        {
            rowBits = Arrays.copyOf(rowBits, height);
        }

        for (int y = 0; y < height; y++)
        {
            int srcPtr = srcPos + srcLineSize * y;
            int dstPtr = y * destStride + destPos;

            int bitPos = srcBitPos;
            bitBuffer = rowBits[y];
            for (int k = 0; k < numBytesInRow; k++)
            {
                byte srcVal = src[srcPtr++];
                byte bits = (byte) (lookup[srcVal & 0xFF] & 0xFF);
                bits = (byte) ((bits & 0xFF) >> (srcBitsPerPixel * bitPos));
                // A partly filled byte is kept per row, so it carries over into the same row of
                // the next call until it is written out.
                bitBuffer = (byte) ((bitBuffer & 0xFF) | (bits & 0xFF));

                bitPos++;
                if (bitPos == factor)
                {
                    bitPos = 0;
                    dest[dstPtr++] = bitBuffer;
                    bitBuffer = 0;
                }
            }
            // A trailing partial byte is written only for the last block; otherwise it is kept
            // for this row.
            if (isLastBlock && bitPos > 0)
            {
                dest[dstPtr] = bitBuffer;
                bitBuffer = 0;
            }
            rowBits[y] = bitBuffer;
            bitBuffer = 0;
        }
    }
}
