/*
 * Holds the four corner points of a quadrilateral and converts between that form, rectangle bounds
 * and an AWT Rectangle. The corner order is top-left, bottom-left, bottom-right, top-right
 * throughout, and toRectangle depends on it. copy, clone, Clone and CloneTo pass the same corner
 * references on instead of creating new points.
 */
package com.aspose.omr;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.flags.AbstractWrapper;

import java.awt.Rectangle;

class Quadrilateral
    extends AbstractWrapper
{
    public Quadrilateral()
    {
    }


    /**
     * Arguments follow getPoints order: the left side from top to bottom, then the right side from
     * bottom to top.
     */
    Quadrilateral(Point2D2 topLeft, Point2D2 bottomLeft, Point2D2 bottomRight, Point2D2 topRight)
    {
        this();
        setTopLeft(topLeft);
        setBottomLeft(bottomLeft);
        setBottomRight(bottomRight);
        setTopRight(topRight);
    }

    private Point2D2 topLeft;

    public final Point2D2 getTopLeft()
    {
        return topLeft;
    }

    public final void setTopLeft(Point2D2 value)
    {
        topLeft = value;
    }

    private Point2D2 bottomLeft;

    public final Point2D2 getBottomLeft()
    {
        return bottomLeft;
    }

    public final void setBottomLeft(Point2D2 value)
    {
        bottomLeft = value;
    }

    private Point2D2 bottomRight;

    public final Point2D2 getBottomRight()
    {
        return bottomRight;
    }

    public final void setBottomRight(Point2D2 value)
    {
        bottomRight = value;
    }

    private Point2D2 topRight;

    public final Point2D2 getTopRight()
    {
        return topRight;
    }

    public final void setTopRight(Point2D2 value)
    {
        topRight = value;
    }

    /**
     * Uses ==, so the result is true only when both hold the very same point objects, as after
     * copyTo. Distinct points with equal coordinates give false.
     */
    public final boolean sameCorners(Quadrilateral quadrilateral)
    {
        return
            getTopLeft() == quadrilateral.getTopLeft() &&
                getBottomLeft() == quadrilateral.getBottomLeft() &&
                getBottomRight() == quadrilateral.getBottomRight() &&
                getTopRight() == quadrilateral.getTopRight();
    }

    /**
     * Copies references, not points, so the source and target then share each corner object.
     */
    public void copyTo(Quadrilateral target)
    {
        target.setTopLeft(getTopLeft());
        target.setBottomLeft(getBottomLeft());
        target.setBottomRight(getBottomRight());
        target.setTopRight(getTopRight());
    }

    public Quadrilateral copy()
    {
        Quadrilateral clone = new Quadrilateral();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    private boolean isCompatible(Quadrilateral other)
    {
        return true;
    }

    @Override
    public boolean equals(Object value)
    {
        if (ObjectHelper.referenceEquals(null, value))
        {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, value))
        {
            return true;
        }
        if (!(value instanceof Quadrilateral))
        {
            return false;
        }
        return isCompatible((Quadrilateral)value);
    }

    /**
     * first must not be null, or the call throws NullPointerException.
     */
    public static boolean areEqual(Quadrilateral first, Quadrilateral second)
    {
        return first.equals(second);
    }

    /**
     * For bounds with left 10, top 20, width 30 and height 40, the corners are (10,20), (10,60),
     * (40,60) and (40,20), in constructor order.
     */
    public static Quadrilateral fromBounds(RectangleF bounds)
    {
        return new Quadrilateral(new Point2D2(bounds.getLeft(), bounds.getTop()),
            new Point2D2(bounds.getLeft(), bounds.getTop() + bounds.getHeight()),
            new Point2D2(bounds.getLeft() + bounds.getWidth(), bounds.getTop() + bounds.getHeight()),
            new Point2D2(bounds.getLeft() + bounds.getWidth(), bounds.getTop()));
    }

    /**
     * Reads only index 0 as the top-left and index 2 as the opposite corner, so the array needs at
     * least three points in getPoints order. The int casts truncate: (10.7,20.2) and (40.1,60.9)
     * give x 10, y 20, width 29 and height 40.
     */
    public static Rectangle toRectangle(Point2D2[] pointArray)
    {
        int x = (int)pointArray[0].getX();
        int y = (int)pointArray[0].getY();
        int width = (int)(pointArray[2].getX() - pointArray[0].getX());
        int height = (int)(pointArray[2].getY() - pointArray[0].getY());
        return new Rectangle(x, y, width, height);
    }

    /**
     * Builds a new array on each call, in the layout that toRectangle expects.
     */
    public Point2D2[] getPoints()
    {
        return new Point2D2[] {getTopLeft(),
            getBottomLeft(), getBottomRight(), getTopRight()};

    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    /**
     * Throws ClassCastException when the argument is not a Quadrilateral.
     */
    @Override
	public void CloneTo(Object objectToClone)
    {
        copyTo((Quadrilateral) objectToClone);
    }


}
