/*
 * Forwards blocks that cover the whole image directly. Smaller blocks are copied into one
 * full-image buffer at their position, and that buffer is sent on once the received bytes add up
 * to its length. filled is never reset, so an instance gathers one image. The color-settings
 * overload is not supported.
 */
package com.aspose.omr.png2;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.exceptions.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.png.PngHeader;

/**
 * Interlace-pass collector for the PNG image.
 */
public class InterlacePassCollector implements ByteRenderer {
    private final PngHeader header;
    private final ByteRenderer target;
    private int filled;
    /**
     * Image rectangle at (0,0) with the header's width and height, used to tell whole-image blocks
     * from pieces.
     */
    private Rectangle2 layout = new Rectangle2();
    private byte[] buffer;

    public InterlacePassCollector(PngHeader pngHeader, ByteRenderer callback) {
        header = pngHeader;
        target = callback;
        layout = new Rectangle2(new Point2(), new Size(TypeUtil.toInt(Long.valueOf(header.getWidth()), 10), TypeUtil.toInt(Long.valueOf(header.getHeight()), 10)));
    }

    @Override
    public void renderBytes(Rectangle2 srcRect, byte[] data, Point2 origin, Point2 end) {
        if (srcRect.getWidth() == layout.getWidth() && srcRect.getHeight() == layout.getHeight()) {
            target.renderBytes(srcRect.getBounds(), data, origin.copy(), end.copy());
        } else {
            // Allocated on the first partial block and reused; an OutOfMemoryError becomes an
            // OmrException.
            if (buffer == null) {
                try {
                    buffer = new byte[layout.getHeight() * header.bytesPerPixel() * layout.getWidth()];
                } catch (OutOfMemoryError omem) {
                    throw new OmrException("Not enough memory to process image.", omem);
                }
            }

            // For an image 10 pixels wide where bytesForPixels(n) is 3n, a block at x=2, y=1 that
            // is 4 wide copies its first row of 12 bytes to offset 1*30 + 6 = 36.
            for (int i = 0; i < srcRect.getHeight(); ++i) {
                // Each copy moves one rectangle row. The destination is the rectangle's row offset
                // plus its column offset in bytes.
                System.arraycopy(data, i * header.bytesForPixels(srcRect.getWidth()), buffer, (srcRect.getY() + i) * header.bytesForPixels(layout.getWidth()) + header.bytesForPixels(srcRect.getX()), header.bytesForPixels(srcRect.getWidth()));
            }

            // The buffer goes on only when this count equals its length exactly, with origin (0,0)
            // and end (width, height).
            filled += data.length;
            if (filled == buffer.length) {
                target.renderBytes(layout.getBounds(), buffer, new Point2(), new Point2(TypeUtil.toInt(Long.valueOf(header.getWidth()), 10), TypeUtil.toInt(Long.valueOf(header.getHeight()), 10)));
            }

        }
    }

    @Override
    public void renderBytes(Rectangle2 srcRect, byte[] data, Point2 origin, Point2 end, ColorSettings brush) {
        throw new NotSupportedException();
    }
}
