/*
 * Walks the integer points of a straight line between two endpoints using Bresenham stepping.
 * hasNext both tests for a remaining point and advances: it copies the current position into a
 * shared Point2 and then steps toward the end, so callers must call hasNext before each next.
 * next, nextPoint and getPoint all return that same mutable object, and reset restarts from the
 * stored endpoints.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.Point2;

public class LineIterator implements PointIterator {
    private int x0;
    private int x1;
    private int y0;
    private int y1;

    private int dx, dy, stepX, stepY;
    private int steep;
    private int error;
    private int index;
    private int curX;
    private int curY;
    private Point2 currentPoint = new Point2();
    private Point2 from = new Point2();
    private Point2 to = new Point2();

    private void init(com.aspose.omr.bitmap.Point2 from, com.aspose.omr.bitmap.Point2 to) {
        x0 = from.getX();
        x1 = to.getX();
        y0 = from.getY();
        y1 = to.getY();

        currentPoint = new Point2(x0, y0);

        // Each step is +1, 0 or -1 per axis, pointing from the start toward the end.
        stepX = compare(x0, x1);
        stepY = compare(y0, y1);
        dx = MathHelper.abs(x0 - x1);
        dy = MathHelper.abs(y0 - y1);
        index = 0;
        curX = from.getX();
        curY = from.getY();
        // When the line is steeper than 45 degrees the axes swap roles, so dx holds the longer
        // extent and dx + 1 points are produced.
        if (dy > dx) {
            // swap dx <--> dy
            dx += dy;
            dy = dx - dy;
            dx = dx - dy;
            steep = 1;
        } else
            steep = 0;
        // Starts the scaled error term at 2*dy - dx; e.g. (0,0) to (3,1) gives dx 3, dy 1 and
        // error -1, and yields (0,0), (1,0), (2,1) and (3,1).
        error = dy + dy - dx;
    }

    private static int compare(int x, int y) {
        if (y > x) {
            return 1;
        } else if (y == x) {
            return 0;
        }
        return -1;
    }

    public LineIterator(int x0, int y0, int x1, int y1) {
        this.from = new Point2(x0, y0);
        this.to = new Point2(x1, y1);
        init(this.from, this.to);
    }

    public LineIterator(Point2 from, Point2 to) {
        this.from = from;
        this.to = to;
        init(from, to);
    }

    @Override
    public Point2 nextPoint() {
        return currentPoint;
    }

    @Override
    public void remove() {
        throw new NotSupportedException();
    }

    @Override
    public boolean hasNext() {
        if (index <= dx) {
            currentPoint.setX(curX);
            currentPoint.setY(curY);

            // A positive error moves the minor axis one step and subtracts 2*dx; only after that
            // does the major axis advance.
            while (error > 0) {
                if (steep == 1) {
                    curX += stepX;
                } else {
                    curY += stepY;
                }

                error = error - (2 * dx);
            }
            if (steep == 1) {
                curY += stepY;
            } else {
                curX += stepX;
            }
            error = error + (2 * dy);
            index++;
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        init(this.from, this.to);
    }

    public Object getPoint() {
        return currentPoint;
    }

    @Override
    public Object next() {
        return nextPoint();
    }
}
