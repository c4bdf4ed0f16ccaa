/*
 * Resamples each rendered source block on its own and hands the scaled block to the owner
 * renderer. Every target pixel centre is mapped back into source coordinates, and the
 * kernel-weighted channels of nearby source pixels are summed. The sums are then divided by the
 * total weight, rounded and clamped.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.bitmap.Point2;

import com.aspose.omr.palette.PixelRenderer;

/**
 * Scaling by a separable interpolation kernel, chosen by the resize type: 1 bilinear, 2 bicubic
 * (Catmull-Rom), 3 Mitchell, 4 Lanczos (3 lobes) and 5 cubic B-spline. The kernel widens when
 * the image shrinks; samples outside the rendered source area repeat its edge pixels.
 */
class InterpolatingResizer extends Resizer {
    private final int resizeType;

    public InterpolatingResizer(int resizeType, int sourceWidth, int sourceHeight, int targetWidth, int targetHeight, PixelRenderer owner) {
        super(sourceWidth, sourceHeight, targetWidth, targetHeight, owner);
        this.resizeType = resizeType;
    }

    @Override
    public void renderPixels(Rectangle2 source, int[] pixels, Point2 p1, Point2 p2) {
        Rectangle2 target = scaleRectangle(source.copy()).copy();
        if (target.getWidth() <= 0 || target.getHeight() <= 0) {
            return;
        }

        // Kernel reach is 1 for bilinear, 3 for Lanczos, and 2 for the cubics and any other type,
        // which falls to the B-spline.
        double radius = resizeType == 1 ? 1 : resizeType == 4 ? 3 : 2;
        // Stretch exceeds 1 only when shrinking, and widening the kernel by it lets every source
        // pixel count; halving with bilinear spans 2 source pixels on each side.
        double stretchX = Math.max(1, getInvScaleX());
        double stretchY = Math.max(1, getInvScaleY());
        int[] result = new int[target.getWidth() * target.getHeight()];
        double[] sum = new double[4];
        for (int y = 0; y < target.getHeight(); y++) {
            // Maps the target row centre into source space: row 0 at a factor of 2 gives 0.5.
            double centerY = (target.getTop() + y + 0.5) * getInvScaleY() - 0.5;
            // These are the first and last integer rows inside the reach: a centre of 0.5 with a
            // reach of 1 gives rows 0 and 1.
            int fromY = (int) Math.floor(centerY - radius * stretchY) + 1;
            int toY = (int) Math.floor(centerY + radius * stretchY);
            for (int x = 0; x < target.getWidth(); x++) {
                double centerX = (target.getLeft() + x + 0.5) * getInvScaleX() - 0.5;
                int fromX = (int) Math.floor(centerX - radius * stretchX) + 1;
                int toX = (int) Math.floor(centerX + radius * stretchX);
                java.util.Arrays.fill(sum, 0);
                double weights = 0;
                for (int sy = fromY; sy <= toY; sy++) {
                    double wy = kernel((sy - centerY) / stretchY);
                    if (wy == 0) {
                        continue;
                    }
                    // The clamped row times the block width gives that row's start in pixels,
                    // which holds the block row by row.
                    int row = (Math.min(Math.max(sy, source.getTop()), source.getBottom() - 1) - source.getTop()) * source.getWidth();
                    for (int sx = fromX; sx <= toX; sx++) {
                        double w = wy * kernel((sx - centerX) / stretchX);
                        int pixel = pixels[row + Math.min(Math.max(sx, source.getLeft()), source.getRight() - 1) - source.getLeft()];
                        // Alpha uses >>> so that a set top bit does not make it negative.
                        sum[0] += w * (pixel >>> 24);
                        sum[1] += w * ((pixel >> 16) & 0xff);
                        sum[2] += w * ((pixel >> 8) & 0xff);
                        sum[3] += w * (pixel & 0xff);
                        weights += w;
                    }
                }
                int value = 0;
                for (int c = 0; c < 4; c++) {
                    // Dividing by the summed weight renormalizes clipped or negative-lobe kernels;
                    // channels pack back in A, R, G, B order, and a zero total gives 0.
                    value = value << 8 | (int) Math.max(0, Math.min(255, Math.round(weights == 0 ? 0 : sum[c] / weights)));
                }
                result[x + y * target.getWidth()] = value;
            }
        }

        getOwner().renderPixels(target.copy(), result, target.getLocation().copy(), new Point2(target.getRight(), target.getBottom()));
    }

    /**
     * t is the distance in source pixels divided by the stretch.
     */
    private double kernel(double t) {
        t = Math.abs(t);
        switch (resizeType) {
            case 1:
                return t < 1 ? 1 - t : 0;
            case 2:
                return cubic(t, 0, 0.5);
            case 3:
                return cubic(t, 1.0 / 3, 1.0 / 3);
            case 4:
                // This is sinc(t) * sinc(t/3) written out; returning 1 at t = 0 avoids dividing by
                // zero.
                return t == 0 ? 1 : t < 3 ? 3 * Math.sin(Math.PI * t) * Math.sin(Math.PI * t / 3) / (Math.PI * Math.PI * t * t) : 0;
            default:
                return cubic(t, 1, 0);
        }
    }

    /** The Mitchell-Netravali family of cubic kernels. */
    private static double cubic(double t, double b, double c) {
        // At t = 0 the B-spline gives 2/3, not 1, so it smooths; the renormalization keeps
        // brightness.
        if (t < 1) {
            return ((12 - 9 * b - 6 * c) * t * t * t + (-18 + 12 * b + 6 * c) * t * t + (6 - 2 * b)) / 6;
        }
        if (t < 2) {
            return ((-b - 6 * c) * t * t * t + (6 * b + 30 * c) * t * t + (-12 * b - 48 * c) * t + (8 * b + 24 * c)) / 6;
        }
        return 0;
    }
}
