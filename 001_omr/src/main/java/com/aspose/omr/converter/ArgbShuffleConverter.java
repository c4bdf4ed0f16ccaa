package com.aspose.omr.converter;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.pixel5.ScanlineReader.PixelVisitor;

import java.awt.image.DataBufferByte;

public class ArgbShuffleConverter extends Argb32Converter {

    public ArgbShuffleConverter(Bitmap bounds, LockInfo info, LockedBitmap image) {
        super(bounds, info, image);
    }

    @Override
    protected void writeDirect() {
        byte[] srcBytes = getRawBytes();
        byte[] dstBytes = ((DataBufferByte) getDataBuffer2()).getData();

        //because locked's image is the same width and height as destination
        if (offsetX == 0 && offsetY == 0
                && lockedWidth == getBitmap().getWidth() && lockedHeight == getBitmap().getHeight()) {
            // Whole image: all lockedWidth * lockedHeight pixels are handled in one pass over
            // contiguous rows.
            shuffleArgb(srcBytes, dstBytes, 0, 0, lockedWidth * lockedHeight);
        } else {
            // 4 bytes per pixel
            int targetSkip = getBitmap().getWidth() * 4;
            int srcSkip = lockedWidth * 4;

            int destPos = offsetX * 4 + offsetY * targetSkip;
            int srcPos = 0;
            for (int row = 0; row <lockedHeight; row++) {
                // count is in pixels, so one row is lockedWidth pixels, which is lockedWidth * 4
                // bytes.
                shuffleArgb(srcBytes, dstBytes, srcPos, destPos, lockedWidth);
                destPos += targetSkip;
                // Source rows step by lockedWidth * 4 plus lockedRowPadding; destination rows step
                // by the full bitmap row.
                srcPos += lockedRowPadding + srcSkip;
            }
        }
    }

    /**
     * Moves source byte 3 to the front of each 4-byte pixel, so [a, b, c, d] becomes [d, a, b, c].
     * src and dst must hold count * 4 bytes from their positions.
     */
    private void shuffleArgb(byte[] src, byte[] dst, int srcPos, int dstPos, int count) {
        for (int i = 0; i < count; i++) {
            dst[dstPos] = src[srcPos + 3];
            dst[dstPos + 1] = src[srcPos];
            dst[dstPos + 2] = src[srcPos + 1];
            dst[dstPos + 3] = src[srcPos + 2];

            srcPos += 4;
            dstPos += 4;
        }
    }

    @Override
    protected PixelVisitor createPixelVisitor() {
        throw new InvalidOperationException("This method must not be called!");
    }
}
