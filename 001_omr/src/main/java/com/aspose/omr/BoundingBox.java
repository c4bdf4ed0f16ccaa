/*
 * Axis-aligned rectangle stored as its top-left corner (x, y) plus a width and height; getTop and
 * getLeft return the same values as getY and getX, and the corner methods build new points from
 * them.
 */
package com.aspose.omr;

class BoundingBox {
    private double y;

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getWidth() {
        return this.width;
    }

    public double getHeight() {
        return this.height;
    }

    public double getTop() {
        return this.y;
    }

    public double getLeft() {
        return this.x;
    }

    public Point2D2 topLeft() {
        return new Point2D2(this.x, this.y);
    }

    public Point2D2 bottomRight() {
        return new Point2D2(this.x + this.width, this.y + this.height);
    }

    BoundingBox(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Accepts two opposite corners in either order: (5, 2) and (1, 8) give x = 1, y = 2, width 4
     * and height 6.
     */
    public BoundingBox(Point2D2 first, Point2D2 second) {
        this.x = Math.min(first.getX(), second.getX());
        this.y = Math.min(first.getY(), second.getY());
        this.width = Math.max(Math.max(first.getX(), second.getX()) - this.x, 0.0D);
        this.height = Math.max(Math.max(first.getY(), second.getY()) - this.y, 0.0D);
    }

    private double width;
    private double height;

    private double x;
}
