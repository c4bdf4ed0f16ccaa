/*
 * Converts each incoming block to another pixel format with a PixelConverter and hands the
 * converted block to a target renderer; the overload with color settings is not supported.
 */
package com.aspose.omr.png2;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.pixelconvert.PixelConverter;

class ConvertingSink implements ByteRenderer {
    private final PixelConverter converter;
    private final ByteRenderer target;

    public ConvertingSink(PixelConverter conversion, ByteRenderer callback) {
        converter = conversion;
        target = callback;
    }

    @Override
    public void renderBytes(Rectangle2 srcRect, byte[] src, Point2 origin, Point2 end) {
        // The output holds whole bytes per pixel: a 10 by 2 block at 32 bits per pixel gives 4 *
        // 10 * 2 = 80 bytes.
        byte[] data = new byte[converter.destColorSpace.getBitsPerPixel() / 8 * srcRect.getWidth() * srcRect.getHeight()];
        converter.convert(srcRect.getBounds(), src, 0, data, 0);
        target.renderBytes(srcRect.getBounds(), data, origin.copy(), end.copy());
    }

    @Override
    public void renderBytes(Rectangle2 srcRect, byte[] data, Point2 origin, Point2 end, ColorSettings shape) {
        throw new NotSupportedException();
    }
}
