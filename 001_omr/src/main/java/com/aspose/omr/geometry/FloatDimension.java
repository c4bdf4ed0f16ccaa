package com.aspose.omr.geometry;

import java.awt.geom.Dimension2D;

/**
 * A width and height in float precision.
 */
public class FloatDimension extends Dimension2D {
    private float width;
    private float height;

    public FloatDimension(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public double getWidth() {
        return width;
    }

    @Override
    public double getHeight() {
        return height;
    }

    @Override
    public void setSize(double width, double height) {
        this.width = (float) width;
        this.height = (float) height;
    }
}
