/*
 * Keeps a float rectangle as x, y, width and height in one Rectangle2D.Float, which every getter
 * and setter reads or writes directly. Static helpers such as fromLTRB, intersect and union build
 * new rectangles from edge values, and the in-place versions copy such a result back with copyTo.
 * Equality, the hash and the bound comparisons all work on the same four floats compared exactly.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.background.Bindable;
import com.aspose.omr.flags.AbstractWrapper;

import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

/**
 * Rectangle with float coordinates. It wraps java.awt.geom.Rectangle2D.Float class.
 */
@SerializableAnnotation
public class RectangleF extends AbstractWrapper {
    /**
     * All state lives here. getBounds and toRectangle2D return this object itself, so changes made
     * through it show up in the rectangle.
     */
    private Rectangle2D.Float bounds = new Rectangle2D.Float();
    /**
     * A shared mutable instance. intersect returns this same object for rectangles that do not
     * touch, and intersectWith copies its values out rather than keeping the reference.
     */
    public static RectangleF EMPTY = new RectangleF();

    public RectangleF() {
    }

    Rectangle2D.Float getBounds() {
        return bounds;
    }

    /**
     * Converts edges to size: (1, 2, 5, 7) gives x 1, y 2, width 4, height 5.
     */
    public static RectangleF fromLTRB(float left, float top, float right, float bottom) {
        return new RectangleF(left, top, right - left, bottom - top);
    }

    /**
     * Inflates a copy and leaves rect unchanged.
     */
    public static RectangleF inflate(RectangleF rect, float x, float y) {
        RectangleF result = new RectangleF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        result.inflate(x, y);
        return result;
    }

    public void inflate(float x, float y) {
        inflate(new SizeF(x, y));
    }

    /**
     * Grows the rectangle by the given amount on every side. {0, 0, 10, 10} inflated by (2, 3)
     * becomes {-2, -3, 14, 16}, and negative amounts shrink it.
     */
    public void inflate(SizeF size) {
        bounds.x -= size.getWidth();
        bounds.y -= size.getHeight();
        bounds.width += 2 * size.getWidth();
        bounds.height += 2 * size.getHeight();
    }

    /**
     * Uses touches, which counts shared edges, so {0, 0, 5, 5} and {5, 0, 5, 5} give {5, 0, 0, 5}
     * instead of EMPTY.
     */
    public static RectangleF intersect(RectangleF first, RectangleF second) {
        if (!first.touches(second.duplicate()))
            return EMPTY;
        return fromLTRB(Math.max(first.getLeft(), second.getLeft()), Math.max(first.getTop(), second.getTop()),
                Math.min(first.getRight(), second.getRight()), Math.min(first.getBottom(), second.getBottom()));
    }

    public void intersectWith(RectangleF rect) {
        intersect(duplicate(), rect.duplicate()).copyTo(this);
    }

    /**
     * Empty inputs are not skipped: {0, 0, 1, 1} and {5, 5, 1, 1} give {0, 0, 6, 6}, and a zero
     * rectangle at the origin pulls the union's corner to the origin.
     */
    public static RectangleF union(RectangleF first, RectangleF second) {
        return fromLTRB(Math.min(first.getLeft(), second.getLeft()), Math.min(first.getTop(), second.getTop()),
                Math.max(first.getRight(), second.getRight()), Math.max(first.getBottom(), second.getBottom()));
    }

    /**
     * Compares the four floats exactly; differentBounds returns the opposite result.
     */
    public static boolean sameBounds(RectangleF first, RectangleF second) {
        return first.getX() == second.getX() && first.getY() == second.getY() && first.getWidth() == second.getWidth()
                && first.getHeight() == second.getHeight();
    }

    public static boolean differentBounds(RectangleF first, RectangleF second) {
        return first.getX() != second.getX() || first.getY() != second.getY() || first.getWidth() != second.getWidth()
                || first.getHeight() != second.getHeight();
    }

    public static RectangleF fromRectangle(IntRectangle rect) {
        return new RectangleF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public static RectangleF empty() {
        return new RectangleF();
    }

    /**
     * Becomes the smallest rectangle holding both this one and rect.
     */
    public void unionWith(RectangleF rect) {
        union(this, rect).copyTo(this);
    }

    public RectangleF(PointF location, SizeF size) {
        bounds = new Rectangle2D.Float(location.getX(), location.getY(), size.getWidth(), size.getHeight());
    }

    public RectangleF(float x, float y, float width, float height) {
        bounds = new Rectangle2D.Float(x, y, width, height);
    }

    public RectangleF(RectangularShape rect) {
        bounds = new Rectangle2D.Float((float) rect.getX(), (float) rect.getY(), (float) rect.getWidth(),
                (float) rect.getHeight());
    }

    @Bindable(value = false)
    public float getBottom() {
        return getY() + getHeight();
    }

    public float getHeight() {
        return this.bounds.height;
    }

    public void setHeight(float height) {
        this.bounds.height = height;
    }

    /**
     * A negative width or height also counts as empty.
     */
    @Bindable(value = false)
    public boolean isEmpty() {
        return getWidth() <= 0 || getHeight() <= 0;
    }

    @Bindable(value = false)
    public float getLeft() {
        return getX();
    }

    @Bindable(value = false)
    public PointF getLocation() {
        return new PointF(getX(), getY());
    }

    @Bindable(value = false)
    public void setLocation(PointF value) {
        setX(value.getX());
        setY(value.getY());
    }

    @Bindable(value = false)
    public float getRight() {
        return getX() + getWidth();
    }

    @Bindable(value = false)
    public SizeF getSize() {
        return new SizeF(getWidth(), getHeight());
    }

    @Bindable(value = false)
    public void setSize(SizeF value) {
        setWidth(value.getWidth());
        setHeight(value.getHeight());
    }

    @Bindable(value = false)
    public float getTop() {
        return getY();
    }

    public float getWidth() {
        return this.bounds.width;
    }

    public void setWidth(float width) {
        this.bounds.width = width;
    }

    public float getX() {
        return this.bounds.x;
    }

    public void setX(float x) {
        this.bounds.x = x;
    }

    public float getY() {
        return this.bounds.y;
    }

    public void setY(float y) {
        this.bounds.y = y;
    }

    /**
     * Left and top edges are inside, right and bottom are not: {0, 0, 10, 10} contains (0, 5) but
     * not (10, 5).
     */
    public boolean contains(float x, float y) {
        return x >= getLeft() && x < getRight() && y >= getTop() && y < getBottom();
    }

    public boolean contains(PointF pointf) {
        return contains(pointf.getX(), pointf.getY());
    }

    /**
     * All edges are inclusive here, so a rectangle contains itself.
     */
    public boolean contains(RectangleF rect) {
        return getX() <= rect.getX() && rect.getRight() <= getRight() && getY() <= rect.getY()
                && rect.getBottom() <= getBottom();
    }

    @Override
    public int hashCode() {
        // Truncates the sum of the four fields, for example {1.5, 2.5, 3, 4} gives 11. Rectangles
        // that are equal have the same fields and therefore the same hash.
        return (int) (getX() + getY() + getWidth() + getHeight());
    }

    /**
     * Strict comparison: rectangles that only share an edge do not intersect, although touches
     * reports true for them.
     */
    public boolean intersectsWith(RectangleF rect) {
        return !(getLeft() >= rect.getRight()) && !(getRight() <= rect.getLeft()) && !(getTop() >= rect.getBottom())
                && !(getBottom() <= rect.getTop());
    }

    public boolean touches(RectangleF rect) {
        return !(getLeft() > rect.getRight()) && !(getRight() < rect.getLeft()) && !(getTop() > rect.getBottom())
                && !(getBottom() < rect.getTop());
    }

    public void offset(float x, float y) {
        setX(getX() + x);
        setY(getY() + y);
    }

    public void offset(PointF pointf) {
        offset(pointf.getX(), pointf.getY());
    }

    private static String formatFloat(float x) {
        return SingleUtils.format(x);
    }

    @Override
    public String toString() {
        return "{X=" + formatFloat(getX()) + ",Y=" + formatFloat(getY()) + ",Width=" + formatFloat(getWidth())
                + ",Height=" + formatFloat(getHeight()) + "}";
    }

    public void copyTo(RectangleF rect) {
        rect.setX(getX());
        rect.setY(getY());
        rect.setWidth(getWidth());
        rect.setHeight(getHeight());
    }

    public RectangleF copy() {
        return duplicate();
    }

    public RectangleF duplicate() {
        RectangleF result = new RectangleF();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    private boolean sameFields(RectangleF another) {
        return another.getX() == getX() && another.getY() == getY() && another.getWidth() == getWidth()
                && another.getHeight() == getHeight();
    }

    /**
     * When assertions are enabled a null argument fails the assert; otherwise the reference check
     * returns false.
     */
    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof RectangleF)) {
            return false;
        }
        return sameFields((RectangleF) obj);
    }

    public static boolean areEqual(RectangleF rectangle1, RectangleF rectangle2) {
        return rectangle1.equals(rectangle2);
    }

    /**
     * A null argument gives a zero rectangle at the origin.
     */
    public static RectangleF fromRectangle2D(Rectangle2D rect) {
        if (rect == null)
            return new RectangleF();
        else
            return new RectangleF(rect);
    }

    /**
     * Null stays null; otherwise this returns the live bounds object itself.
     */
    public static Rectangle2D.Float toRectangle2D(RectangleF rect) {
        if (rect == null)
            return null;
        else
            return rect.getBounds();
    }

    /**
     * Duplicate current RectangleF object creating and returning new RectangleF instance.
     * @return Duplicate
     */
    @Override
    public Object Clone() {
        return duplicate();
    }

    /**
     * Copy all object values into the provided RectangleF instance
     * @param obj RectangleF instance to assign
     */
    @Override
    public void CloneTo(Object obj) {
        copyTo((RectangleF) obj);
    }

}
