/*
 * Float-precision width and height, passed unchanged to the Dimension2D.Float constructor and
 * stored there.
 */
package com.aspose.omr.geometry;

import com.aspose.omr.Dimension2D;

/**
 * A width and height in float precision.
 */
public class FloatDimension extends Dimension2D.Float {
    public FloatDimension(float width, float height) {
        super(width, height);
    }
}
