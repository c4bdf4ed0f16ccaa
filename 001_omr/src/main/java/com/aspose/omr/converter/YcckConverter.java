/*
 * Handles four-byte-per-pixel data whose color space comes from the bitmap's color model.
 * writeDirect copies bytes unchanged into the destination: in one arraycopy when the region is the
 * whole bitmap without row padding, otherwise row by row. readPixel scales four bytes to 0..1,
 * converts them to RGB through that IccColorSpace and adds alpha 0xFF. Both writeConverted and
 * createPixelVisitor throw, so writeDirect is the only write path.
 */
package com.aspose.omr.converter;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.icc.IccColorSpace;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.ScanlineReader.PixelVisitor;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * 4 components each one byte
 */
public class YcckConverter extends AbstractRasterWriter {

    public YcckConverter(Bitmap bounds, LockInfo info, LockedBitmap image) {
        super(bounds, info, image);
        // The cast throws ClassCastException unless the color model's space is an IccColorSpace,
        // so a converter can only be built for such bitmaps.
        colorSpace = (IccColorSpace) bounds.getSupportedFormats().getColorModel().getColorSpace();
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
            // This copies dstBytes.length bytes, so srcBytes must be at least that long.
            System.arraycopy(srcBytes, 0, dstBytes, 0, dstBytes.length);
        } else {
            int targetSkip = ltbi.getWidth() * CHANNELS;
            int srcSkip = lockedWidth * CHANNELS;

            // Example: width 25, offsetX 1 and offsetY 4 give targetSkip 100 and destPos 4 + 400 =
            // 404.
            int destPos = offsetX * CHANNELS + offsetY * targetSkip;
            int srcPos = 0;
            for (int row = 0; row <lockedHeight; row++) {
                // Each row copies lockedWidth * 4 bytes, which leaves the source padding out.
                System.arraycopy(srcBytes, srcPos, dstBytes, destPos, srcSkip);
                destPos += targetSkip;
                // Destination moves one full bitmap row. Source moves its own pixel bytes plus
                // lockedRowPadding.
                srcPos += lockedRowPadding + srcSkip;
            }
        }
    }

    @Override
    protected PixelVisitor createPixelVisitor() {
        throw new InvalidOperationException("This method must not be called!");
    }

    /**
     * This throws unconditionally, so callers must take the direct path.
     */
    @Override
    protected void writeConverted() {
        //we should never go here
        throw new InvalidOperationException("Ycck unlocker can process only YCCK image");
    }

    @Override
    protected int readPixel(PixelStream rawSrc) {

        // 255 maps to 1.0 and 0 to 0.0; the four values go to toRGB in read order.
        float y = (rawSrc.read() & 0xFF) / 255f;
        float cb = (rawSrc.read() & 0xFF) / 255f;
        float cr = (rawSrc.read() & 0xFF) / 255f;
        float k = (rawSrc.read() & 0xFF) / 255f;

        float[] rgb = colorSpace.toRGB(new float[]{y, cb, cr, k});

        // Components are scaled to 0..255 and truncated, so 0.5 gives 127.
        int pixel = ((int) (rgb[0] * 255) << 16) | ((int) (rgb[1] * 255) << 8) | ((int) (rgb[2] * 255));
        pixel |= 0xFF000000;

        return pixel;
    }

    private static final int CHANNELS = 4;

    /**
     * This is assigned only in the constructor.
     */
    private IccColorSpace colorSpace;
}
