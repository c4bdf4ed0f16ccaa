/*
 * Wraps one AffineTransform and offers matrix-style operations on it. Every in-place operation
 * goes through combine or applyTo, which concatenate for order 0 (the new step acts first) or
 * preConcatenate for order 1 (the new step acts last). toAffine and copy give independent copies,
 * while getMatrix and getAffineTransform expose the live object. Elements follow the m11, m12,
 * m21, m22, dx, dy order that AffineTransform's six-argument constructor and setTransform also
 * take.
 */
package com.aspose.omr.geometry2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/**
 * 3x2 affine matrix (m11, m12, m21, m22, dx, dy) kept in a java.awt.geom.AffineTransform.
 * An order argument of 0 prepends the new operation (it is applied first), 1 appends it.
 */
public class ImageTransform implements IDisposable, Cloneable {
    /** Shared identity matrices; callers copy them before changing. */
    public static final ImageTransform IDENTITY = new ImageTransform();
    /**
     * A second shared identity, distinct from IDENTITY; in-place calls on either change it for
     * every user.
     */
    public static final ImageTransform DEFAULT = new ImageTransform();

    /**
     * The only state; every query and operation reads or changes this object.
     */
    private AffineTransform affine;

    public ImageTransform() {
        affine = new AffineTransform();
    }

    public ImageTransform(float m11, float m12, float m21, float m22, float dx, float dy) {
        affine = new AffineTransform(m11, m12, m21, m22, dx, dy);
    }

    /**
     * Maps the rectangle onto the parallelogram given by its upper-left, upper-right and
     * lower-left corners.
     */
    public ImageTransform(RectangleF rect, PointF[] points) {
        if (points == null || points.length != 3) {
            throw new ArgumentException("Invalid parameter used.");
        }
        float w = rect.getWidth(), h = rect.getHeight();
        if (w == 0 || h == 0) {
            throw new ArgumentException("Invalid parameter used.");
        }
        // rect (0,0,10,5) with points (1,1), (21,1), (1,11) gives m11 2, m12 0, m21 0, m22 2.
        double m11 = (points[1].getX() - points[0].getX()) / w;
        double m12 = (points[1].getY() - points[0].getY()) / w;
        double m21 = (points[2].getX() - points[0].getX()) / h;
        double m22 = (points[2].getY() - points[0].getY()) / h;
        // The offsets make the rectangle's corner (x, y) land on points[0]; in the example above,
        // dx 1 and dy 1.
        affine = new AffineTransform(m11, m12, m21, m22,
                points[0].getX() - m11 * rect.getX() - m21 * rect.getY(),
                points[0].getY() - m12 * rect.getX() - m22 * rect.getY());
    }

    public ImageTransform(IntRectangle rect, Point2[] points) {
        this(new RectangleF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), PointF.fromIntPoints(points));
    }

    /**
     * Keeps a copy of the given transform.
     */
    public ImageTransform(AffineTransform transform) {
        // Copied, so later changes to transform do not reach this one.
        affine = new AffineTransform(transform);
    }

    public static ImageTransform fromAffine(AffineTransform transform) {
        return new ImageTransform(transform);
    }

    public static ImageTransform fromAffineTransform(AffineTransform transform) {
        return fromAffine(transform);
    }

    public static ImageTransform of(AffineTransform transform) {
        return fromAffine(transform);
    }

    /**
     * A copy of the matrix as an AffineTransform.
     */
    public AffineTransform toAffine() {
        return new AffineTransform(affine);
    }

    public static AffineTransform toAffine(ImageTransform transform) {
        return transform.toAffine();
    }

    public AffineTransform toAffineTransform() {
        return toAffine();
    }

    public AffineTransform getAffine() {
        return toAffine();
    }

    /**
     * Combines matrix into target in place: order 1 applies matrix after target, any other
     * order before it.
     */
    public static void applyTo(AffineTransform target, ImageTransform matrix, int order) {
        // With target scale 2 and matrix translate (5,0), point (1,0) goes to (7,0) under order 1
        // and to (12,0) otherwise.
        if (order == 1) {
            target.preConcatenate(matrix.affine);
        } else {
            target.concatenate(matrix.affine);
        }
    }

    /**
     * Scales target in place by sx and sy, in its own coordinates.
     */
    public static void applyScale(AffineTransform target, float sx, float sy) {
        // scale concatenates, so the scaling acts before target's existing steps.
        target.scale(sx, sy);
    }

    /**
     * A new matrix of base combined with other, as applyTo does.
     */
    public static ImageTransform concatenateAffine(AffineTransform base, AffineTransform other, int order) {
        // Works on a copy of base, so neither argument changes.
        AffineTransform result = new AffineTransform(base);
        if (order == 1) {
            result.preConcatenate(other);
        } else {
            result.concatenate(other);
        }
        return new ImageTransform(result);
    }

    /**
     * Combines matrix into this transform, as multiply does.
     */
    public void applyTo(ImageTransform matrix, int order) {
        multiply(matrix, order);
    }

    public static ImageTransform compose(AffineTransform transform) {
        return fromAffine(transform);
    }

    /**
     * The matrix itself; changes to it change this transform.
     */
    public AffineTransform getMatrix() {
        return affine;
    }

    public AffineTransform getAffineTransform() {
        return affine;
    }

    /**
     * True when every element is a finite number.
     */
    public boolean isValid() {
        // Elements are read as floats, so a double too large for float also reports invalid.
        for (float f : getElements()) {
            if (Float.isNaN(f) || Float.isInfinite(f)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the matrix differs from the identity.
     */
    public boolean isModified() {
        return !isIdentity();
    }

    /**
     * True when the matrix changes lengths along an axis.
     */
    public boolean hasScale() {
        // Magnitudes are compared, so a flip such as scale -1 reports false; any shear reports
        // true.
        return Math.abs(affine.getScaleX()) != 1 || Math.abs(affine.getScaleY()) != 1 || affine.getShearX() != 0
                || affine.getShearY() != 0;
    }

    /**
     * How much the matrix scales an area, as a length factor: the square root of the
     * determinant's magnitude.
     */
    public double getScaleFactor() {
        // Scale 2 by 8 has determinant 16, so the factor is 4.
        return Math.sqrt(Math.abs(affine.getDeterminant()));
    }

    public void setIdentity() {
        reset();
    }

    /**
     * Becomes a pure rotation by the angle in degrees.
     */
    public void setRotation(float angle) {
        // Replaces the whole matrix, so any earlier scale or translation is lost.
        affine.setToRotation(Math.toRadians(angle));
    }

    public void applyTransform(ImageTransform matrix, int order) {
        multiply(matrix, order);
    }

    public void transform(PointF[] points) {
        transformPoints(points);
    }

    public void copyTo(ImageTransform target) {
        target.set(this);
    }

    public ImageTransform cloneTransform() {
        return copy();
    }

    public float[] getElements() {
        // AffineTransform calls m12 shearY and m21 shearX, hence the crossed getters.
        return new float[] { (float) affine.getScaleX(), (float) affine.getShearY(), (float) affine.getShearX(),
                (float) affine.getScaleY(), (float) affine.getTranslateX(), (float) affine.getTranslateY() };
    }

    public void setElements(float m11, float m12, float m21, float m22, float dx, float dy) {
        affine.setTransform(m11, m12, m21, m22, dx, dy);
    }

    public float getOffsetX() {
        return (float) affine.getTranslateX();
    }

    public float getOffsetY() {
        return (float) affine.getTranslateY();
    }

    public boolean isIdentity() {
        return affine.isIdentity();
    }

    public boolean isInvertible() {
        // Only an exactly zero determinant counts as singular.
        return affine.getDeterminant() != 0;
    }

    public void reset() {
        affine.setToIdentity();
    }

    /**
     * Throws ArgumentException for a singular matrix.
     */
    public void invert() {
        try {
            affine.invert();
        } catch (NoninvertibleTransformException e) {
            throw new ArgumentException("Matrix is not invertible.");
        }
    }

    public ImageTransform getInverse() {
        // Inverts a copy, leaving this unchanged; throws as invert does.
        ImageTransform result = copy();
        result.invert();
        return result;
    }

    public void multiply(ImageTransform matrix) {
        // Order 0: the argument acts before the current matrix.
        multiply(matrix, 0);
    }

    public void multiply(ImageTransform matrix, int order) {
        // Checked here, so a null never reaches applyTo.
        if (matrix == null) {
            throw new ArgumentNullException("matrix");
        }
        applyTo(affine, matrix, order);
    }

    /**
     * Same order rule as applyTo, used by the translate, scale, rotate and shear steps.
     */
    private void combine(AffineTransform op, int order) {
        if (order == 1) {
            affine.preConcatenate(op);
        } else {
            affine.concatenate(op);
        }
    }

    public void translate(float dx, float dy) {
        // Prepended: on a scale-2 matrix, translate(5, 0) moves (0,0) to (10,0), because the shift
        // is scaled too.
        translate(dx, dy, 0);
    }

    public void translate(float dx, float dy, int order) {
        combine(AffineTransform.getTranslateInstance(dx, dy), order);
    }

    public void scale(float sx, float sy) {
        scale(sx, sy, 0);
    }

    public void scale(float sx, float sy, int order) {
        combine(AffineTransform.getScaleInstance(sx, sy), order);
    }

    /**
     * Angle in degrees, clockwise on a y-down surface.
     */
    public void rotate(float angle) {
        rotate(angle, 0);
    }

    public void rotate(float angle, int order) {
        combine(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
    }

    public void rotateAt(float angle, PointF point) {
        rotateAt(angle, point, 0);
    }

    public void rotateAt(float angle, PointF point, int order) {
        // The anchored rotation turns about point rather than the origin, so point stays fixed.
        combine(AffineTransform.getRotateInstance(Math.toRadians(angle), point.getX(), point.getY()), order);
    }

    public void shear(float shearX, float shearY) {
        shear(shearX, shearY, 0);
    }

    public void shear(float shearX, float shearY, int order) {
        combine(AffineTransform.getShearInstance(shearX, shearY), order);
    }

    public void transformPoints(PointF[] points) {
        for (PointF p : points) {
            // Results are written back into the caller's PointF objects.
            Point2D r = affine.transform(new Point2D.Float(p.getX(), p.getY()), null);
            p.setX((float) r.getX());
            p.setY((float) r.getY());
        }
    }

    /**
     * Results are rounded to the nearest integer.
     */
    public void transformPoints(Point2[] points) {
        for (Point2 p : points) {
            Point2D r = affine.transform(new Point2D.Float(p.getX(), p.getY()), null);
            // Math.round rounds halves up: 2.5 gives 3 and -2.5 gives -2.
            p.setX((int) Math.round(r.getX()));
            p.setY((int) Math.round(r.getY()));
        }
    }

    /**
     * Applies only the linear part, leaving out the translation.
     */
    public void transformVectors(PointF[] points) {
        for (PointF p : points) {
            // Under a pure translation every vector comes back unchanged.
            Point2D r = affine.deltaTransform(new Point2D.Float(p.getX(), p.getY()), null);
            p.setX((float) r.getX());
            p.setY((float) r.getY());
        }
    }

    public void set(ImageTransform other) {
        // Copies other's values, so the two stay independent.
        affine.setTransform(other.affine);
    }

    public ImageTransform copy() {
        return new ImageTransform(affine);
    }

    public Object deepClone() {
        return copy();
    }

    /**
     * Returns copy rather than using Object.clone, so the new object holds its own
     * AffineTransform.
     */
    public Object clone() {
        return copy();
    }

    public void dispose() {
    }

    public boolean equals(Object obj) {
        // Exact comparison of the matrix values through AffineTransform.equals; hashCode uses the
        // same object, so the two agree.
        return obj instanceof ImageTransform && affine.equals(((ImageTransform) obj).affine);
    }

    public int hashCode() {
        return affine.hashCode();
    }
}
