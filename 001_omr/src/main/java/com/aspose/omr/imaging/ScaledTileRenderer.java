package com.aspose.omr.imaging;

import com.aspose.omr.bitmap.Point2;

import com.aspose.omr.palette.PixelRenderer;

/**
 * Nearest-neighbour scaling: each target pixel takes the source pixel under its center, and the
 * result goes to the owner tile by tile.
 */
class ScaledTileRenderer extends Resizer {
    /**
     * Initializes a new instance of the <see cref="ScaledTileRenderer"/> class.
     *
     * @param width        Width of the processed image.
     * @param height       Height of the processed image.
     * @param scaledWidth  Original image width.
     * @param scaledHeight Original image height.
     * @param owner        Owner pixel renderer,
     */
    public ScaledTileRenderer(int width, int height, int scaledWidth, int scaledHeight, PixelRenderer owner) {
        super(width, height, scaledWidth, scaledHeight, owner);
    }

    /**
     * Renders rectangular region of pixels.
     *
     * @param source The source rectangular area, where specified pixels are located.
     * @param pixels The input pixels array.
     * @param p1     The lower (top, left) corner of the area on destination, where the pixels are drawing.
     * @param p2     The upper (right, bottom) corner of the area on destination, where the pixels are drawing.
     */

    @Override
    public void renderPixels(Rectangle2 source, int[] pixels, Point2 p1, Point2 p2) {
        Rectangle2 targetBounds = scaleRectangle(source.copy()).copy();
        // A source area that scales to nothing draws nothing.
        if (targetBounds.getWidth() <= 0 || targetBounds.getHeight() <= 0) {
            return;
        }

        double invScaleX = getInvScaleX();
        double invScaleY = getInvScaleY();

        int x = targetBounds.getLeft();
        int y = targetBounds.getTop();

        ImageData dataResizedImage = ImageUtils.allocateBuffer(targetBounds.copy());

        int processed = 0;
        int full = targetBounds.getWidth() * targetBounds.getHeight();
        int sourceWidth = source.getWidth();
        int bufWidth = dataResizedImage.getState().getWidth();
        int bufHeight = dataResizedImage.getState().getHeight();
        int bufX = 0;
        int bufY = 0;
        PixelRenderer owner = getOwner();
        int dstWidth = getTargetWidth();

        while (processed < full) {
            int endX = x + bufX + bufWidth;
            if (endX > targetBounds.getRight()) {
                // Tiles are clipped at the right and bottom edges of the target.
                bufWidth -= (endX - targetBounds.getRight());
            }

            int endY = y + bufY + bufHeight;
            if (endY > targetBounds.getBottom()) {
                bufHeight -= (endY - targetBounds.getBottom());
            }

            for (int dy = 0; dy < bufHeight; ++dy) {
                for (int dx = 0; dx < bufWidth; ++dx) {
                    // Adding 0.5 samples at the pixel center. With invScaleX 2, target x 3 reads
                    // source x 7.
                    int srcX = (int) (invScaleX * (x + bufX + dx + 0.5));
                    int srcY = (int) (invScaleY * (y + bufY + dy + 0.5));
                    // The sampled point must fall inside source. Indices are relative to its
                    // top-left corner, with a row stride of sourceWidth.
                    int pixel = pixels[(srcX - source.getLeft()) + (srcY - source.getTop()) * sourceWidth];

                    dataResizedImage.getPixels()[dx + dy * bufWidth] = pixel;
                }
            }

            Rectangle2 res = new Rectangle2(x + bufX, y + bufY, bufWidth, bufHeight);
            owner.renderPixels(res.copy(), dataResizedImage.getPixels(), res.getLocation().copy(),
                    new Point2(res.getRight(), res.getBottom()));

            // The loop ends once the emitted pixel count reaches the target area, so tiles must
            // not overlap.
            processed += bufWidth * bufHeight;

            // A tile of several rows advances down by its height. Single-row tiles move right and
            // wrap to the next row at the end of each row.
            if (bufHeight > 1) {
                bufY += bufHeight;
                continue;
            }

            bufX += bufWidth;

            if (bufX >= targetBounds.getWidth()) {
                bufX = 0;
                bufY += 1;
                bufWidth = dataResizedImage.getState().getWidth();
            }

        }
    }
}
