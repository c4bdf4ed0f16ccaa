/*
 * Immutable pair of double coordinates. Equality uses Double.compare on each coordinate, so two
 * NaN values count as equal while 0.0 and -0.0 do not.
 */
package com.aspose.omr;

class Point2D2 {

    private double x;
    private double y;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public Point2D2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Point2D2() {
        this.x = 0;
        this.y = 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (!((obj instanceof Point2D2)))
            return false;
        Point2D2 rhs = (Point2D2) obj;
        if (Double.compare(this.x, rhs.x) != 0)
            return false;
        if (Double.compare(this.y, rhs.y) != 0)
            return false;
        return true;
    }

}
