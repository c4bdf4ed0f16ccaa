/*
 * Reads each 32-bit pixel from a raw stream as four bytes in the order blue, green, red, alpha,
 * and packs them into one ARGB int. The visitor path writes that int straight into the destination
 * through a RasterAccessor, while readPixel returns it to the caller. When the pixel format equals
 * 139273, the alpha byte is still read, so the stream stays aligned, but it is replaced with 0xFF.
 */
package com.aspose.omr.converter;

import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.RasterAccessor;
import com.aspose.omr.pixel5.ScanlineReader.PixelVisitor;

public class Argb32Converter extends AbstractRasterWriter {

    public Argb32Converter(Bitmap bounds, LockInfo info, LockedBitmap image) {
        super(bounds, info, image);
    }

    @Override
    protected PixelVisitor createPixelVisitor() {
        return new PixelVisitor() {
            @Override
            public void visit(RasterAccessor dataSrc, PixelStream rawSrc) {
                // Each & 0xFF undoes the sign extension of the byte, so every channel lies in
                // 0..255 before it is shifted.
                int b = rawSrc.read() & 0xFF;
                int g = rawSrc.read() & 0xFF;
                int r = rawSrc.read() & 0xFF;
                int a = rawSrc.read() & 0xFF;

                // 32bpp RGB format: the alpha byte is not used
                if (Argb32Converter.this.getPixelFormat() == 139273) {
                    a = 0xFF;
                }

                // Example: bytes 0x10, 0x20, 0x30, 0x80 give b=0x10, g=0x20, r=0x30, a=0x80, so
                // the result is 0x80302010.
                int pixel = (a << 24) | (r << 16) | (g << 8) | (b);

                dataSrc.writeSample(pixel);
            }
        };
    }

    @Override
    protected int readPixel(PixelStream rawSrc) {
        // This uses the same decoding as the visitor, but it returns the value instead of writing
        // it.
        int b = rawSrc.read() & 0xFF;
        int g = rawSrc.read() & 0xFF;
        int r = rawSrc.read() & 0xFF;
        int a = rawSrc.read() & 0xFF;

        // 32bpp RGB format: the alpha byte is not used
        if (getPixelFormat() == 139273) {
            a = 0xFF;
        }

        int pixel = (a << 24) | (r << 16) | (g << 8) | (b);

        return pixel;
    }

}
