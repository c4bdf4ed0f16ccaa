/*
 * Static helpers that turn ImageTransform values into AffineTransform and apply them to shapes and
 * points; null and identity transforms pass shapes through untouched.
 */
package com.aspose.omr.shapes;

import com.aspose.omr.geometry2.ImageTransform;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Applies transforms to shapes and points.
 */
public final class ShapeTransforms {
    private static final double EPSILON = 1e-6;

    private ShapeTransforms() {
    }

    /**
     * The shape transformed; a null or identity transform gives the shape itself.
     */
    public static Shape transformShape(AffineTransform transform, Shape shape) {
        // Returns the same Shape object, not a copy.
        if (transform == null || transform.isIdentity()) {
            return shape;
        }
        return transform.createTransformedShape(shape);
    }

    public static Shape transformShape(ImageTransform transform, Shape shape) {
        // A null ImageTransform becomes a null affine, which the overload above treats as no
        // transform.
        return transformShape(transform == null ? null : transform.toAffine(), shape);
    }

    public static Shape transform(AffineTransform transform, Shape shape) {
        return transformShape(transform, shape);
    }

    public static Shape transform(ImageTransform transform, Shape shape) {
        return transformShape(transform, shape);
    }

    public static AffineTransform toAffine(ImageTransform transform) {
        // Unlike fromImageTransform, a null transform is not handled here.
        return transform.toAffine();
    }

    public static AffineTransform fromImageTransform(ImageTransform transform) {
        return transform == null ? new AffineTransform() : transform.toAffine();
    }

    /**
     * The six matrix elements m11, m12, m21, m22, dx, dy.
     */
    public static float[] getElements(ImageTransform transform) {
        return transform.getElements();
    }

    public static boolean isNearZero(double value) {
        // Strict comparison: 1e-7 is near zero, 1e-6 itself is not.
        return Math.abs(value) < EPSILON;
    }

    /**
     * Transforms the points in place.
     */
    public static void transformPoints(AffineTransform transform, Point2D[] points) {
        // Source and destination are the same array, so each Point2D object is overwritten with
        // its transformed value.
        transform.transform(points, 0, points, 0, points.length);
    }
}
