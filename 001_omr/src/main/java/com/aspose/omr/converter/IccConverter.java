/*
 * Moves a locked region of four-byte-per-pixel data into the destination byte buffer, and decodes
 * single pixels to opaque RGB. writeDirect copies bytes unchanged: in one arraycopy when the
 * region is the whole bitmap without row padding, otherwise row by row. readPixel scales four
 * bytes to 0..1 and converts them through the ColorSpace taken from ColorSpaces.getColorSpace() in
 * the constructor. It then packs the result with alpha 0xFF.
 */
package com.aspose.omr.converter;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.icc.ColorSpaces;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.ScanlineReader.PixelVisitor;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class IccConverter extends AbstractRasterWriter {

    public IccConverter(Bitmap bounds, LockInfo info, LockedBitmap image) {
        super(bounds, info, image);

        // The color space is fetched once per converter and reused by every readPixel call.
        colorSpace = ColorSpaces.getColorSpace();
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
            // The length is dstBytes.length, so srcBytes must be at least as long as the
            // destination.
            System.arraycopy(srcBytes, 0, dstBytes, 0, dstBytes.length);
        } else {
            int targetSkip = ltbi.getWidth() * CHANNELS;
            int srcSkip = lockedWidth * CHANNELS;

            // Example: width 50, offsetX 2 and offsetY 1 give targetSkip 200 and destPos 8 + 200 =
            // 208.
            int destPos = offsetX * CHANNELS + offsetY * targetSkip;
            int srcPos = 0;
            for (int row = 0; row <lockedHeight; row++) {
                System.arraycopy(srcBytes, srcPos, dstBytes, destPos, srcSkip);
                destPos += targetSkip;
                // Destination moves a full bitmap row. Source moves its pixel bytes plus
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
        // Each unsigned byte becomes a float, where 255 gives 1.0 and 0 gives 0.0.
        float y = (rawSrc.read() & 0xFF) / 255f;
        float cb = (rawSrc.read() & 0xFF) / 255f;
        float cr = (rawSrc.read() & 0xFF) / 255f;
        float k = (rawSrc.read() & 0xFF) / 255f;

        // The four values are passed to toRGB in the order they were read.
        float[] rgb =  colorSpace.toRGB(new float[]{y, cb, cr, k});

        // The int cast truncates, so a component of 0.5 becomes 127, not 128.
        int pixel = ((int) (rgb[0] * 255) << 16) | ((int) (rgb[1] * 255) << 8) | ((int) (rgb[2] * 255));
        pixel |= 0xFF000000;

        return pixel;
    }

    private static final int CHANNELS = 4;

    /**
     * This is set once in the constructor and only read afterwards.
     */
    private ColorSpace colorSpace;
}
