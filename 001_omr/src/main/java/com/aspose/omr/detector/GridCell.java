package com.aspose.omr.detector;

/**
 * Grid cell with integer coordinates.
 */
public class GridCell {
    /**
     * Both indices are 0 until set.
     */
    public int rowIndex = 0;
    public int colIndex = 0;
}
