/*
 * Scales an image by box averaging. Each target pixel is the rounded per-channel mean of the
 * source pixels its box covers, limited to the rendered source rectangle. The scaled block is
 * passed on to the owner renderer.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.bitmap.Point2;

import com.aspose.omr.palette.PixelRenderer;

/**
 * Box (area-averaging) scaling: each target pixel takes the mean of the source pixels its box
 * covers within the rendered source area; the result goes to the owner in one block.
 */
class BoxResizer extends Resizer {
    public BoxResizer(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight, PixelRenderer owner) {
        super(sourceWidth, sourceHeight, targetWidth, targetHeight, owner);
    }

    @Override
    public void renderPixels(Rectangle2 source, int[] pixels, Point2 p1, Point2 p2) {
        // Targets with no width or height produce no output.
        Rectangle2 target = scaleRectangle(source.copy()).copy();
        if (target.getWidth() <= 0 || target.getHeight() <= 0) {
            return;
        }

        int[] result = new int[target.getWidth() * target.getHeight()];
        for (int y = 0; y < target.getHeight(); y++) {
            // Source rows for target row y run from the floored start to the ceiled end, limited
            // to the source and at least one row. With inverse scale 2.5 and target row 1, top is
            // 2 and bottom is ceil(5) = 5, so rows 2..4 are used.
            int top = Math.max(source.getTop(), (int) ((target.getTop() + y) * getInvScaleY()));
            int bottom = Math.min(source.getBottom(), Math.max(top + 1, (int) Math.ceil((target.getTop() + y + 1) * getInvScaleY())));
            for (int x = 0; x < target.getWidth(); x++) {
                int left = Math.max(source.getLeft(), (int) ((target.getLeft() + x) * getInvScaleX()));
                int right = Math.min(source.getRight(), Math.max(left + 1, (int) Math.ceil((target.getLeft() + x + 1) * getInvScaleX())));
                long a = 0, r = 0, g = 0, b = 0;
                int count = 0;
                for (int sy = top; sy < bottom; sy++) {
                    for (int sx = left; sx < right; sx++) {
                        // pixels holds only the source rectangle in row-major order, so
                        // coordinates are taken relative to its top-left corner.
                        int pixel = pixels[(sx - source.getLeft()) + (sy - source.getTop()) * source.getWidth()];
                        a += pixel >>> 24;
                        r += (pixel >> 16) & 0xff;
                        g += (pixel >> 8) & 0xff;
                        b += pixel & 0xff;
                        count++;
                    }
                }
                if (count > 0) {
                    // Each channel is averaged with rounding; a box with no pixels leaves the
                    // value 0.
                    result[x + y * target.getWidth()] = (int) ((a + count / 2) / count) << 24 | (int) ((r + count / 2) / count) << 16
                            | (int) ((g + count / 2) / count) << 8 | (int) ((b + count / 2) / count);
                }
            }
        }

        // The whole scaled block goes to the owner in one call, from its location to its
        // bottom-right corner.
        getOwner().renderPixels(target.copy(), result, target.getLocation().copy(), new Point2(target.getRight(), target.getBottom()));
    }
}
