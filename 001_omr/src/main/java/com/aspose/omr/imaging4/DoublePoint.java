package com.aspose.omr.imaging4;

/**
 * A mutable point with double coordinates; the no-argument constructor leaves both at zero.
 */
public class DoublePoint {

    private double x;

    private double y;

    public DoublePoint() {
    }

    /**
     * Initializes a new instance of the point with the specified coordinates.
     *
     * @param x                      The horizontal position of the point.
     * @param y                      The vertical position of the point.
     */
    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Gets the x-coordinate of this point.
     *
     */
    public final double getX() {
        return x;
    }

    public final void setX(double value) {
        x = value;
    }

    /**
     * Gets the y-coordinate of this point.
     *
     */
    public final double getY() {
        return y;
    }

    public final void setY(double value) {
        y = value;
    }
}
