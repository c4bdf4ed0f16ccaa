package com.aspose.omr.barcode;

import com.aspose.omr.System.MathHelper;

/**
 * An invertible point rotation
 */
public class Rotation {
    /**
     * Whether this rotation is the identity rotation
     */
    private boolean identity;

    /**
     * The cosine of the angle of this rotation
     */
    private float cos;

    /**
     * The sine of the angle of this rotation
     */
    private float sin;

    /**
     * Constructs an instance with the given coordinates
     *
     * @param x        the x component of the direction
     * @param y        the y component of the direction
     * @param identity whether this rotation is the identity rotation
     */
    public Rotation(float x, float y, boolean identity) {
        this.identity = identity;

        // The direction is normalized, so any length works. For example, (3, 4) has length 5,
        // giving cos 0.6 and sin 0.8. A zero vector gives NaN, not an exception.
        float length = MathHelper.sqrt(x * x + y * y);
        this.cos = x / length;
        this.sin = y / length;
    }

    /**
     * Rotates a point forward
     *
     * @param point the point to rotate
     * @return the rotated point, or the given point for the identity rotation
     */
    public com.aspose.omr.bitmap.Point2 rotate(
            com.aspose.omr.bitmap.Point2 point) {
        if (this.identity) {
            return point;
        }

        com.aspose.omr.bitmap.Point2 rotated = new com.aspose.omr.bitmap.Point2();
        // Adding 0.5f before the int cast rounds non-negative results to the nearest value.
        // Negative results truncate toward zero, so -1.7 becomes -1.
        rotated.setX(
                (int) ((this.cos * point.getX() - this.sin * point.getY()) + 0.5f));
        rotated.setY(
                (int) ((this.sin * point.getX() + this.cos * point.getY()) + 0.5f));

        return rotated;
    }

    /**
     * Rotates a point backwards
     *
     * @param point the point to rotate
     * @return the rotated point, or the given point for the identity rotation
     */
    public com.aspose.omr.bitmap.Point2 rotateInverse(
            com.aspose.omr.bitmap.Point2 point) {
        if (this.identity) {
            return point;
        }

        com.aspose.omr.bitmap.Point2 rotated = new com.aspose.omr.bitmap.Point2();
        // The inverse is the transposed matrix, which holds because cos² + sin² = 1 after
        // normalizing.
        rotated.setX(
                (int) ((this.cos * point.getX() + this.sin * point.getY()) + 0.5f));
        rotated.setY(
                (int) ((-this.sin * point.getX() + this.cos * point.getY()) + 0.5f));

        return rotated;
    }
}
