/*
 * Copies 32-bit pixel bytes from the locked buffer into the destination byte buffer unchanged,
 * with no reordering of channels. A region covering the whole bitmap is copied in one arraycopy;
 * any other region is copied row by row, starting at offsetX * 4 + offsetY * rowBytes.
 * createPixelVisitor throws, so only this byte copy is usable here.
 */
package com.aspose.omr.converter;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.pixel5.ScanlineReader.PixelVisitor;

import java.awt.image.DataBufferByte;

public class DirectCopyConverter extends Argb32Converter {

    public DirectCopyConverter(Bitmap bounds, LockInfo info, LockedBitmap image) {
        super(bounds, info, image);
    }

    @Override
    protected void writeDirect() {
        byte[] srcBytes = getRawBytes();
        byte[] dstBytes = ((DataBufferByte) getDataBuffer2()).getData();

        //because locked's image is the same width and height as destination
        if (offsetX == 0 && offsetY == 0
                && lockedWidth == getBitmap().getWidth() && lockedHeight == getBitmap().getHeight()) {
            // This copies srcBytes.length bytes, so the destination must hold at least that many.
            System.arraycopy(srcBytes, 0, dstBytes, 0, srcBytes.length);
        } else {
            // 4 bytes per pixel
            int targetSkip = getBitmap().getWidth() * 4;
            int srcSkip = lockedWidth * 4;

            // Example: bitmap width 100, offsetX 5 and offsetY 2 give targetSkip 400 and destPos
            // 20 + 800 = 820.
            int destPos = offsetX * 4 + offsetY * targetSkip;
            int srcPos = 0;
            for (int row = 0; row <lockedHeight; row++) {
                // Only srcSkip bytes are copied per row, so source padding bytes never reach the
                // destination.
                System.arraycopy(srcBytes, srcPos, dstBytes, destPos, srcSkip);
                destPos += targetSkip;
                // Source moves lockedWidth * 4 plus lockedRowPadding bytes; destination moves a
                // full bitmap row.
                srcPos += lockedRowPadding + srcSkip;
            }
        }
    }

    @Override
    protected PixelVisitor createPixelVisitor() {
        throw new InvalidOperationException("This method must not be called!");
    }

}
