/*
 * Copies one-byte-per-pixel index data from the locked buffer into the destination byte buffer,
 * row by row, with each row starting at offsetX + offsetY * bitmapWidth. mapValue turns an index
 * into an ARGB color by looking it up in ColorTables.indexedArgb.
 */
package com.aspose.omr.converter;

import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.imaging.ColorTables;
import com.aspose.omr.metafile.LockedBitmap;

import java.awt.image.DataBufferByte;

public class IndexedConverter extends AbstractPixelWriter {

    public IndexedConverter(Bitmap bounds, LockInfo info, LockedBitmap image) {
        super(bounds, info, image);
    }

    @Override
    protected void writeDirect() {
        byte[] srcBytes = getRawBytes();
        byte[] dstBytes = ((DataBufferByte)getDataBuffer2()).getData();

        // one byte per pixel
        int targetSkip = getBitmap().getWidth();
        int srcSkip = lockedWidth;

        // Example: width 200, offsetX 10 and offsetY 3 give destPos 10 + 600 = 610.
        int destPos = offsetX + offsetY * targetSkip;
        int srcPos = 0;
        for (int row = 0; row <lockedHeight; row++) {
            System.arraycopy(srcBytes, srcPos, dstBytes, destPos, srcSkip);
            destPos += targetSkip;
            // Source moves lockedWidth plus lockedRowPadding bytes; destination moves a full bitmap
            // row.
            srcPos += lockedRowPadding + srcSkip;
        }
    }

    @Override
    protected int mapValue(int b) {
        // The & 0xFF makes the index unsigned, so a byte of -1 reads entry 255.
        return ColorTables.indexedArgb[b & 0xFF];
    }

}
