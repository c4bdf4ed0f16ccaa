/*
 * Adds point-typed access, copying and an ordering on top of ObjectList; copy builds a new list
 * from this one's iteration.
 */
package com.aspose.omr.collections;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.collections5.ObjectList;

import java.util.Comparator;

/**
 * Growable list of points.
 */
public class PointList extends ObjectList<Point2> {
    public PointList() {
    }

    public PointList(Iterable<Point2> points) {
        super(points);
    }

    public Point2 getPoint(int index) {
        return get(index);
    }

    /**
     * A new list holding the same points.
     */
    public PointList copy() {
        return new PointList(this);
    }

    /**
     * Orders the points by x, then by y.
     */
    @Override
    public void sort() {
        sort(new Comparator<Point2>() {
            @Override
            public int compare(Point2 a, Point2 b) {
                // Integer.compare avoids the overflow a subtraction could hit; (2,5), (1,9), (2,1)
                // sort to (1,9), (2,1), (2,5).
                return a.getX() != b.getX() ? Integer.compare(a.getX(), b.getX()) : Integer.compare(a.getY(), b.getY());
            }
        });
    }
}
