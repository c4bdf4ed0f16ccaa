package com.aspose.omr.binarize2;

import java.util.List;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;

/**
 * A topology-free conglomeration of Point2s identifying the most extreme positions encountered: left, right, top, bottom. For quadrilaterals these are typically opposite corners. Points coordinate semantics depend on the implementation.
 */
public class ExtremePoints
{

    /**
     * the most leftward point.
     */
    public Point2 left = new Point2();

    /**
     * the most rightward point.
     */

    public Point2 right = new Point2();

    /**
     * the most upward point.
     */

    public Point2 top = new Point2();

    /**
     * the most downward point.
     */

    public Point2 bottom = new Point2();

    /**
     * Return a rectangle sized to contain all containing points.
     */

    public IntRectangle getBounds()
    {
        // Extents are inclusive: left x 3 and right x 7 give width 5.
        return new IntRectangle(left.getX(), top.getY(), right.getX() - left.getX() + 1, bottom.getY() - top.getY() + 1);
    }

    /**
     * Merges the other object's four extremes. Any point taken over is stored as a copy, not
     * shared.
     */
    public void expand(ExtremePoints extremePoints)
    {
        List<Point2> pts = new java.util.ArrayList<Point2>();
        pts.add(extremePoints.left);
        pts.add(extremePoints.right);
        pts.add(extremePoints.top);
        pts.add(extremePoints.bottom);
        expand(pts);
    }

    /**
     * Create an ExtremePoints holding copies of the extreme points of another one.
     * 
     * @param extremePoints
     *            the ExtremePoints to take points from
     */

    public ExtremePoints(ExtremePoints extremePoints)
    {
        // These fields receive copies of the other object's points, so no Point2 instance is
        // shared. The expand below changes nothing, since no point is strictly beyond itself.
        extremePoints.left.copyTo(left);
        extremePoints.right.copyTo(right);
        extremePoints.top.copyTo(top);
        extremePoints.bottom.copyTo(bottom);
        expand(extremePoints);
    }

    /**
     * Update this ExtremePoints's most extreme points to reflect any more extreme tested points.
     * 
     * @param pts
     *            list to read points from
     */

    public void expand(List<Point2> pts)
    {
        // Strict comparisons keep the earliest point on ties. Each stored point is a copy, and one
        // copy can fill several fields at once, so fields may refer to the same object.
        for (int i = 0; i < pts.size(); i++)
        {
            Point2 pt = pts.get(i);
            pt = pt.copy();
            if (pt.getX() < left.getX())
            {
                left = pt;
            }
            if (right.getX() < pt.getX())
            {
                right = pt;
            }
            if (pt.getY() < top.getY())
            {
                top = pt;
            }
            if (bottom.getY() < pt.getY())
            {
                bottom = pt;
            }
        }
    }

    /**
     * Update this ExtremePoints's most extreme points to reflect any more extreme tested points.
     * 
     * @param pts
     *            array to read points from
     */

    public void expand(Point2[] pts)
    {
        // Same rules as the list version.
        for (int i = 0; i < pts.length; i++)
        {
            Point2 pt = pts[i];
            pt = pt.copy();
            if (pt.getX() < left.getX())
            {
                left = pt;
            }
            if (right.getX() < pt.getX())
            {
                right = pt;
            }
            if (pt.getY() < top.getY())
            {
                top = pt;
            }
            if (bottom.getY() < pt.getY())
            {
                bottom = pt;
            }
        }
    }

    /**
     * Update this ExtremePoints's most extreme points to reflect any more extreme tested pt.
     * 
     * @param pt
     *            to test
     */

    public void expand(Point2 pt)
    {
        // Stores copies of pt instead of pt itself, so pt itself is never kept. The same
        // strict, tie-keeping comparisons apply.
        if (pt.getX() < left.getX())
        {
            this.left = pt.copy();
        }
        if (right.getX() < pt.getX())
        {
            this.right = pt.copy();
        }
        if (pt.getY() < top.getY())
        {
            this.top = pt.copy();
        }
        if (bottom.getY() < pt.getY())
        {
            this.bottom = pt.copy();
        }
    }

    /**
     * Create an ExtremePoints object from an array of points.
     * 
     * @param pts
     *            array to read points from
     * @throws ArgumentException
     *             if pts contains no elements.
     */

    public ExtremePoints(Point2[] pts)
    {
        if (pts.length < 1)
        {
            throw new ArgumentException("Array must contain at least one point.");
        }
        // Seeding all four fields from the first point stops the initial default points from
        // counting as extremes. The expand call then rescans the first point without effect.
        pts[0].copyTo(left);
        pts[0].copyTo(right);
        pts[0].copyTo(top);
        pts[0].copyTo(bottom);
        expand(pts);
    }

    /**
     * Create an ExtremePoints object from a list of points.
     * 
     * @param pts
     *            list to read points from
     * @throws ArgumentException
     *             if pts contains no elements.
     */

    public ExtremePoints(List<Point2> pts)
    {
        if (pts.size() < 1)
        {
            throw new ArgumentException("List must contain at least one point.");
        }
        pts.get(0).copyTo(left);
        pts.get(0).copyTo(right);
        pts.get(0).copyTo(top);
        pts.get(0).copyTo(bottom);
        expand(pts);
    }

    /**
     * Create an ExtremePoints that contains all corners of quad.
     * 
     * @param quad
     *            quadrilateral to take points from
     */

    public ExtremePoints(QuadPoints quad)
    {
        Point2[] ps =
        { quad.topLeft, quad.topRight, quad.bottomRight, quad.bottomLeft };
        // A quad always supplies four corners, so no empty check is needed.
        ps[0].copyTo(left);
        ps[0].copyTo(right);
        ps[0].copyTo(top);
        ps[0].copyTo(bottom);
        expand(ps);
    }

    /**
     * Create a extremePoint that contains a single point.
     * 
     * @param pt
     *            a point to contain
     */

    public ExtremePoints(Point2 pt)
    {
        // All four extremes start equal to pt, and later expand calls widen them.
        pt.copyTo(left);
        pt.copyTo(right);
        pt.copyTo(top);
        pt.copyTo(bottom);
    }

}
