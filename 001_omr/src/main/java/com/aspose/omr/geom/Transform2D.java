/*
 * Describes the ellipse that a transformed round nib traces, both as the coefficients of a
 * quadratic form for intersect and through the kept matrix for apply. Only the linear part of the
 * transform is used: the translation is never read, so the ellipse is always centred at the
 * origin.
 */
package com.aspose.omr.geom;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry.LineSegment;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * The ellipse that a round pen nib of the given radius becomes under an affine transform,
 * centred at the origin: a * x^2 + b * x * y + c * y^2 = f.
 */
public class Transform2D {
    public final double a;
    public final double b;
    public final double c;
    public final double f;
    private final AffineTransform transform;

    private Transform2D(float radius, AffineTransform transform) {
        // A copy is kept, so later changes to the caller's transform do not alter apply.
        this.transform = new AffineTransform(transform);
        AffineTransform inverse;
        try {
            inverse = transform.createInverse();
        } catch (NoninvertibleTransformException e) {
            // With no inverse, the identity is used instead, which turns the coefficients into
            // those of a circle of the given radius.
            inverse = new AffineTransform();
        }
        // A point p lies on the ellipse when |inverse * p| = radius.
        double i = inverse.getScaleX(), j = inverse.getShearX(), k = inverse.getShearY(), l = inverse.getScaleY();
        // These terms come from expanding (i x + j y)^2 + (k x + l y)^2. For example, scaling x by
        // 2 with radius 1 gives i = 0.5 and l = 1, so a = 0.25, b = 0, c = 1, and the ellipse is
        // x^2/4 + y^2 = 1.
        a = i * i + k * k;
        b = 2 * (i * j + k * l);
        c = j * j + l * l;
        f = (double) radius * radius;
    }

    public static Transform2D create(float radius, AffineTransform transform) {
        return new Transform2D(radius, transform);
    }

    public static Transform2D fromAffine(float radius, AffineTransform transform) {
        return create(radius, transform);
    }

    /**
     * The nib for the matrix with the given scale and shear factors.
     */
    public static Transform2D create(float radius, float scaleX, float shearX, float shearY, float scaleY) {
        // AffineTransform takes its entries in the order m00, m10, m01, m11, so shearY is passed
        // before shearX.
        return create(radius, new AffineTransform(scaleX, shearY, shearX, scaleY, 0, 0));
    }

    /**
     * The point of the ellipse farthest to the left of the direction (dx, dy).
     */
    public float[] apply(float dx, float dy) {
        // The left normal n, taken back into the nib's space: the circle point there is
        // radius * M^T n / |M^T n|, which the transform maps onto the ellipse.
        double nx = -dy, ny = dx;
        double ux = transform.getScaleX() * nx + transform.getShearY() * ny;
        double uy = transform.getShearX() * nx + transform.getScaleY() * ny;
        double length = Math.sqrt(ux * ux + uy * uy);
        // A zero direction, or a transform whose transpose sends the normal to zero, gives the
        // origin.
        if (length == 0) {
            return new float[] { 0f, 0f };
        }
        double r = Math.sqrt(f);
        double px = r * ux / length, py = r * uy / length;
        // With the identity and radius 1, the direction (1, 0) gives the normal (0, 1), which
        // comes back unchanged as the result.
        return new float[] { (float) (transform.getScaleX() * px + transform.getShearX() * py),
                (float) (transform.getShearY() * px + transform.getScaleY() * py) };
    }

    /**
     * The points where the line crosses the ellipse: none, one or two.
     */
    public PointF[] intersect(LineSegment line) {
        // Points of the line: p0 + t * d, with p0 its point nearest the origin and d along it.
        double norm = line.a * line.a + line.b * line.b;
        if (norm == 0) {
            return new PointF[0];
        }
        // Reads line.a, line.b and line.c as the terms of a x + b y + c = 0; d = (-b, a) runs
        // along the line and need not have unit length.
        double x0 = -line.a * line.c / norm, y0 = -line.b * line.c / norm;
        double dx = -line.b, dy = line.a;
        // Substituting p0 + t d into the quadratic form gives qa t^2 + qb t + qc = 0.
        double qa = a * dx * dx + b * dx * dy + c * dy * dy;
        double qb = 2 * a * x0 * dx + b * (x0 * dy + y0 * dx) + 2 * c * y0 * dy;
        double qc = a * x0 * x0 + b * x0 * y0 + c * y0 * y0 - f;
        if (qa == 0) {
            return new PointF[0];
        }
        double d = qb * qb - 4 * qa * qc;
        if (d < 0) {
            return new PointF[0];
        }
        double s = Math.sqrt(d);
        double t1 = (-qb - s) / (2 * qa), t2 = (-qb + s) / (2 * qa);
        PointF p1 = new PointF((float) (x0 + t1 * dx), (float) (y0 + t1 * dy));
        // Only an exactly zero discriminant gives the single tangent point. Example: the identity
        // with radius 1 and the line y = 0 (a 0, b 1, c 0) gives qa 1, qb 0 and qc -1, so t = -1
        // and 1, giving the points (1, 0) and (-1, 0).
        if (d == 0) {
            return new PointF[] { p1 };
        }
        return new PointF[] { p1, new PointF((float) (x0 + t2 * dx), (float) (y0 + t2 * dy)) };
    }
}
