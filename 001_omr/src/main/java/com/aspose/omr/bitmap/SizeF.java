package com.aspose.omr.bitmap;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.background.Bindable;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.geometry.FloatDimension;
import com.aspose.omr.calendar.CallingConventionFlags;

/**
 * Stores an ordered pair of floating-point numbers.
 */
@SerializableAnnotation
public class SizeF extends AbstractWrapper  {

    /**
     * The contained Dimension2D object.
     */
    private java.awt.geom.Dimension2D size = new FloatDimension(0.0F, 0.0F);
    public static SizeF EMPTY = new SizeF();

    /**
     * Keeps the given object itself, so later changes to it show up in this SizeF.
     */
    private SizeF(java.awt.geom.Dimension2D size) {
        this.size = size;
    }

    public static SizeF add(SizeF a, SizeF b) {
        return new SizeF(a.getWidth() + b.getWidth(), a.getHeight() + b.getHeight());
    }

    public static boolean sizesEqual(SizeF a, SizeF b) {
        return a.getWidth() == b.getWidth() && a.getHeight() == b.getHeight();
    }

    public static boolean sizesNotEqual(SizeF a, SizeF b) {
        return a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight();
    }

    public static SizeF subtract(SizeF a, SizeF b) {
        return new SizeF(a.getWidth() - b.getWidth(), a.getHeight() - b.getHeight());
    }

    public static PointF toPointF(SizeF size) {
        return new PointF(size.getWidth(), size.getHeight());
    }

    /**
     * Creates and initializes a new instance of the SizeF class from a PointF
     * object.
     */
    public SizeF(PointF pt) {
        // The point's x becomes the width and its y the height.
        size.setSize(pt.getX(), pt.getY());
    }

    /**
     * Creates and initializes a new instance of the SizeF class from an
     * existing SizeF instance.
     */
    public SizeF(SizeF size) {
        this.size.setSize(size.getWidth(), size.getHeight());
    }

    /**
     * Creates and intializes a new instance of the SizeF class from the
     * specified dimensions.
     *
     * @param width
     * @param height
     */
    public SizeF(float width, float height) {
        size.setSize(width, height);
    }

    /**
     * Creates an empty instance of the SizeF class.
     */
    public SizeF() {

    }

    /**
     * Gets a value indicating whether this SizeF is empty.
     */
    @Bindable(false)
    public boolean isEmpty() {
        // True only when both components are exactly zero; -0f counts as zero.
        return getWidth() == 0f && getHeight() == 0f;
    }

    /**
     * Gets the horizontal component of this SizeF.
     */
    public float getWidth() {
        return (float) size.getWidth();
    }

    /**
     * Sets the horizontal component of this SizeF.
     */
    public void setWidth(float value) {
        size.setSize(value, size.getHeight());
    }

    /**
     * Gets the vertical component of this SizeF.
     */
    public float getHeight() {
        return (float) size.getHeight();
    }

    /**
     * Sets the vertical component of this SizeF.
     */
    public void setHeight(float value) {
        size.setSize(size.getWidth(), value);
    }

    /**
     * Returns a hash code for this SizeF structure.
     *
     * @return
     */
    @Override
    public int hashCode() {
        // Fractions are dropped before the XOR, so 2.5 x 3.9 hashes as 2 ^ 3 = 1. Sizes that
        // compare equal always hash the same.
        return (int) getWidth() ^ (int) getHeight();
    }

    public PointF toPointF() {
        return new PointF((float) size.getWidth(), (float) size.getHeight());
    }

    public Size toSize() {
        // Truncates toward zero: 2.9 becomes 2 and -2.9 becomes -2.
        int x = (int) getWidth();
        int y = (int) getHeight();
        return new Size(x, y);
    }

    /**
     * Creates a human-readable string that represents this SizeF.
     */
    @Override
    public String toString() {
        return StringHelper.format("{{Width={0}, Height={1}}}",
                new Object[]{SingleUtils.format(getWidth(), CallingConventionFlags.getCurrentCulture()),
                        SingleUtils.format(getHeight(), CallingConventionFlags.getCurrentCulture())});
    }

    public static SizeF plus(SizeF size1, SizeF size2) {
        return new SizeF(size1.getWidth() + size2.getWidth(), size1.getHeight() + size2.getHeight());
    }

    public static SizeF minus(SizeF size1, SizeF size2) {
        return new SizeF(size1.getWidth() - size2.getWidth(), size1.getHeight() - size2.getHeight());
    }

    public static SizeF fromDimension(java.awt.geom.Dimension2D size) {
        // A null dimension gives a new zero size rather than null.
        if (size == null) {
            return new SizeF(0, 0);
        }

        return new SizeF(size);
    }

    public static java.awt.geom.Dimension2D toDimension(SizeF size) {
        if (size == null) {
            return null;
        }

        // Returns the backing object, not a copy; setting its size changes this SizeF.
        return size.size;
    }

    public void copyTo(SizeF target) {
        // target must not be null; it keeps its own backing object and only takes the values.
        target.setWidth(getWidth());
        target.setHeight(getHeight());
    }

    public SizeF copy() {
        SizeF target = new SizeF();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameSize(SizeF other) {
        return other.getWidth() == getWidth() && other.getHeight() == getHeight();
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled a null argument throws AssertionError; otherwise the check below
        // returns false.
        assert obj != null;
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof SizeF)) {
            return false;
        }

        // Components compare with ==, so a NaN component makes a size unequal to every other
        // instance, even its own copy.
        return sameSize((SizeF) obj);
    }

    public static boolean areEqual(SizeF size1, SizeF size2) {
        // size1 must not be null; size2 may be.
        return size1.equals(size2);
    }

    /**
     * Creates a deep copy of the current {@link SizeF} object.
     *
     * @return A cloned {@link SizeF} object.
     */
    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // target must be a SizeF, or the cast throws ClassCastException.
        copyTo((SizeF)target);
    }
}
