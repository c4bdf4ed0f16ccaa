/*
 * Copies packed pixels of one to eight bits each without changing them. afterInit must run first,
 * because it records whether source and destination lines have the same size. convertRow then
 * copies the whole block at once when that holds and the span covers full rows, and otherwise
 * copies row by row.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.ArrayHelper;

/**
 * Copies bit-packed sub-byte pixel rows; selects between one block copy and row-by-row copy
 * depending on whether source covers full rows.
 */
public final class BitPackedCopy extends ColorConverter {
    /**
     * Set only by afterInit; a single block copy is possible only when both buffers use the same
     * line size.
     */
    private boolean needsCopy;

    @Override
    protected void afterInit() {
        needsCopy = (destLineSize == srcLineSize);
    }

    @Override
    protected void convertRow(byte[] src, int srcStart, int srcPixelPos, int bpp, int height, byte[] dest, int destStart, int destStride) {
        // Index of the byte holding the last bit of the span; e.g. srcPixelPos 3, bpp 10,
        // sourceComponentSize 1 gives (3+10-1)/8 = 1, so bytes 0 to 1 are copied per row.
        int lastByte = ((srcPixelPos + (bpp * sourceComponentSize)) - 1) / 8;
        int firstByte = srcPixelPos / 8;
        boolean fullRow = needsCopy && (height > 1) && (firstByte == 0) && (lastByte == rowEndByte);

        if (fullRow) {
            ArrayHelper.copy(src, srcStart, dest, destStart, destStride * height);
        } else {
            int count = lastByte - firstByte + 1;

            for (int row = 0, rowSrc = srcStart; row < height; row++, rowSrc += srcLineSize) {
                ArrayHelper.copy(src, rowSrc, dest, (row * destStride) + destStart, count);
            }
        }
    }
}
