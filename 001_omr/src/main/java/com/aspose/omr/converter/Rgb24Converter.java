/*
 * Moves three-byte-per-pixel data into the destination byte buffer and decodes single pixels to
 * ARGB. writeDirect copies bytes unchanged: in one arraycopy when the region is the whole bitmap
 * with no row padding, otherwise row by row at offsetX * 3 + offsetY * rowBytes. readPixel reads
 * blue, green and red, then adds alpha 0xFF.
 */
package com.aspose.omr.converter;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.ScanlineReader.PixelVisitor;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Rgb24Converter extends AbstractRasterWriter {

    public Rgb24Converter(Bitmap bounds, LockInfo info, LockedBitmap image) {
        super(bounds, info, image);
    }

    @Override
    protected void writeDirect() {
        byte[] srcBytes = getRawBytes();
        byte[] dstBytes = ((DataBufferByte) getDataBuffer2()).getData();

        BufferedImage ltbi = getBitmap();
        //because locked's image is the same width and height as destination
        if (offsetX == 0 && offsetY == 0
                && lockedWidth == ltbi.getWidth() && lockedHeight == ltbi.getHeight()
                && lockedRowPadding == 0) {
            // The copy length is dstBytes.length, so the source must hold at least the whole
            // destination.
            System.arraycopy(srcBytes, 0, dstBytes, 0, dstBytes.length);
        } else {
            //3 channels
            int targetSkip = ltbi.getWidth() * CHANNELS;
            int srcSkip = lockedWidth * CHANNELS;

            // Example: width 40, offsetX 3 and offsetY 2 give targetSkip 120 and destPos 9 + 240 =
            // 249.
            int destPos = offsetX * CHANNELS + offsetY * targetSkip;
            int srcPos = 0;
            for (int row = 0; row <lockedHeight; row++) {
                // Row padding in the source is skipped rather than copied.
                System.arraycopy(srcBytes, srcPos, dstBytes, destPos, srcSkip);
                destPos += targetSkip;
                // Destination moves a full bitmap row. Source moves lockedWidth * 3 plus
                // lockedRowPadding.
                srcPos += lockedRowPadding + srcSkip;
            }
        }
    }

    @Override
    protected PixelVisitor createPixelVisitor() {
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected int readPixel(PixelStream rawSrc) {
        // Bytes arrive in the order blue, green, red; & 0xFF keeps each channel in 0..255.
        int b = rawSrc.read() & 0xFF;
        int g = rawSrc.read() & 0xFF;
        int r = rawSrc.read() & 0xFF;

        // Example: bytes 0x10, 0x20, 0x30 give 0xFF302010.
        int pixel = 0xFF000000 | (r << 16) | (g << 8) | (b);

        return pixel;
    }

    private static final int CHANNELS = 3;
}
