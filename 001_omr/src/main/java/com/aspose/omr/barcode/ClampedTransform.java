package com.aspose.omr.barcode;

import com.aspose.omr.System.InvalidOperationException;

/**
 * Transforms points with an inner transform and then clamps points that lie
 * one pixel outside the reference bitmap onto its nearest edge.
 */
public class ClampedTransform extends PointTransform {
    /**
     * The inner transform, which is responsible for converting points between
     * coordinate spaces
     */
    private final PointTransform inner;

    /**
     * The width of the reference bitmap with respect to which clamping is
     * performed.
     */
    private float width;

    /**
     * The height of the reference bitmap with respect to which clamping is
     * performed.
     */
    private float height;

    /**
     * Construct an instance based on the given inner transform
     *
     * @param inner the inner point transform to wrap for clamping
     */
    public ClampedTransform(PointTransform inner) {
        this.inner = inner;
    }

    /**
     * Set the bounds of the reference bitmap to clamp to
     *
     * @param width  the width of the reference bitmap
     * @param height the height of the reference bitmap
     */
    public void setBounds(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Only leading and trailing runs of points lying one pixel outside are clamped. Each pass
     * stops at the first point that needs no change, so points further in are left alone.
     */
    private void clampPoints(float[] points) {
        int iWidth = (int) this.width, iHeight = (int) this.height;

        // forward pass
        boolean changed = true;
        for (int i = 0; i < points.length && changed; i += 2) {
            // The int cast truncates toward zero, so -0.5 counts as in bounds and -1.5 as one
            // pixel out. In the forward pass, a coordinate past the far edge is shifted back by
            // one: with width 100, x = 101 becomes 100 and is then set to 99.
            int x = (int) points[i], y = (int) points[i + 1];

            // a coordinate past the far edge is moved back by one pixel
            // before checking
            x -= x > iWidth ? 1 : 0;
            y -= y > iHeight ? 1 : 0;

            // a point further out of bounds stops the clamping
            if (x < -1 || x > iWidth) {
                // In the forward pass, a point further out returns at once, and the backward pass
                // is skipped too.
                return;
            }
            if (y < -1 || y > iHeight) {
                return;
            }

            // Reset for each point; a point already in bounds ends the pass.
            changed = false;

            // a point one pixel out of bounds is moved onto the nearest edge
            if (x == -1) {
                points[i] = 0;
                changed = true;
            } else if (x == iWidth) {
                points[i] = iWidth - 1;
                changed = true;
            }
            if (y == -1) {
                points[i + 1] = 0;
                changed = true;
            } else if (y == iHeight) {
                points[i + 1] = iHeight - 1;
                changed = true;
            }
        }

        // backward pass
        changed = true;
        // The backward pass starts from the last point, with no shift past the far edge, so x =
        // iWidth + 1 throws here.
        for (int i = points.length - 2; i >= 0 && changed; i -= 2) {
            int x = (int) points[i], y = (int) points[i + 1];

            // a point more than one pixel out of bounds is an error
            if (x < -1 || x > iWidth) {
                // In this pass, a point further out throws instead of returning.
                throw new InvalidOperationException();
            }
            if (y < -1 || y > iHeight) {
                throw new InvalidOperationException();
            }

            changed = false;

            // a point one pixel out of bounds is moved onto the nearest edge
            if (x == -1) {
                points[i] = 0;
                changed = true;
            } else if (x == iWidth) {
                points[i] = iWidth - 1;
                changed = true;
            }
            if (y == -1) {
                points[i + 1] = 0;
                changed = true;
            } else if (y == iHeight) {
                points[i + 1] = iHeight - 1;
                changed = true;
            }
        }
    }

    /**
     * Transforms the points with the inner transform and clamps them to the
     * reference bounds
     *
     * @param points the point coordinates to transform - interleaved X and Y
     *               values starting with X
     */
    @Override
    public void transformInPlace(float[] points) {
        // Clamping happens after the inner transform, in output coordinates. setBounds must have
        // been called, or width and height are 0.
        this.inner.transformInPlace(points);
        this.clampPoints(points);
    }
}
