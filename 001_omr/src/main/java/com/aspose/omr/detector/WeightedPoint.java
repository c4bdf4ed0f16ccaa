package com.aspose.omr.detector;

/**
 * Point with weight/confidence value.
 */
public class WeightedPoint extends ColumnLine {
    /**
     * The weight is 0 until it is set.
     */
    public float weight = 0;
}
