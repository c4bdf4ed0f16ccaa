/*
 * Copies a locked region of one-bit-per-pixel data into the destination bitmap. When offsetX is a
 * multiple of 8, each source row starts on a destination byte boundary, so copyPacked copies whole
 * bytes per row. Otherwise every bit is read through a BitPixelStream walked by PixelWalker and
 * placed with raster.setSample at its shifted position. mapValue turns index 0 into opaque black
 * and any other index into opaque white.
 */
package com.aspose.omr.converter;

import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.pixel5.BitPixelStream;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.PixelWalker;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public class BitmapConverter extends AbstractPixelWriter {

    public BitmapConverter(Bitmap bounds, LockInfo info, LockedBitmap image) {
        super(bounds, info, image);
    }

    @Override
    protected void writeDirect() {
        byte[] srcBytes = getRawBytes();

        //optimization
        if (offsetX % 8 == 0) {
            copyPacked(srcBytes);
        } else {
            // not byte aligned

            WritableRaster raster = getRaster2();
            PixelStream rawSrc = createRawView(srcBytes);

            // The walker passes pixelX = x + offsetX and pixelY = y + offsetY, and it calls the
            // stream's skipRow after each row so that padding bits are stepped over.
            PixelWalker walker = new PixelWalker(offsetX, offsetY, lockedWidth, lockedHeight, rawSrc);
            walker.walk(new PixelWalker.PixelCallback() {
                @Override
                public void onPixel(int x, int y, int pixelX, int pixelY, PixelStream stream) {
                    // This yields 0 or 1, the current bit, taking the most significant bit of each
                    // byte first.
                    byte value = stream.read();

                    raster.setSample(pixelX, pixelY, 0, value);
                }
            });
        }
    }

    private void copyPacked(byte[] srcBytes) {
        byte[] dstBytes = ((DataBufferByte)getDataBuffer2()).getData();

        BufferedImage ltbi = getBitmap();
        // These are the bytes per destination row, rounded up, so a width of 10 gives 2.
        int targetSkip = (int) Math.ceil(ltbi.getWidth() / 8f);
        int lockedSkip = (int) Math.ceil(lockedWidth / 8f);
        // This counts the bits used in a row's last source byte, where 0 means the row ends
        // exactly on a byte; lockedWidth 10 gives lockedSkip 2 and missingBits 2.
        int missingBits = lockedWidth % 8;

        // The division is exact because offsetX % 8 == 0 was checked before this method is called.
        int destPos = offsetX / 8 + offsetY * targetSkip;
        int srcPos = 0;
        for (int row = 0; row <lockedHeight; row++) {
            //laying packed bytes
            if (missingBits == 0) {
                System.arraycopy(srcBytes, srcPos, dstBytes, destPos, lockedSkip);
            } else {
                // The full bytes are copied unchanged; for missingBits 2 the mask below is (0xFF
                // << 6) & 0xFF = 0xC0.
                System.arraycopy(srcBytes, srcPos, dstBytes, destPos, lockedSkip - 1);
                // keep only the used high bits of the last, partial byte
                dstBytes[destPos + lockedSkip - 1] = (byte) (srcBytes[srcPos + lockedSkip - 1] & (0xFF << (8 - missingBits) & 0xFF));

            }

            destPos += targetSkip;
            // Source rows step by lockedSkip plus lockedRowPadding; destination rows step by
            // targetSkip.
            srcPos += lockedRowPadding + lockedSkip;
        }
    }

    @Override
    protected PixelStream createRawView(byte[] srcBytes) {
        // lockedRowPadding becomes the row skip of the bit stream.
        return new BitPixelStream(lockedWidth, lockedRowPadding, srcBytes);
    }

    @Override
    protected int mapValue(int index) {
        // Any non-zero index, not only 1, maps to white.
        return index == 0 ? BLACK : WHITE;
    }

    private static final int BLACK = BrushColor.fromArgb(255, 0, 0, 0).toArgb();
    private static final int WHITE = BrushColor.fromArgb(255, 255, 255, 255).toArgb();
}
