/*
 * Holds two public, mutable int coordinates of a line; the no-argument constructor leaves both at
 * zero.
 */
package com.aspose.omr.detector;

/**
 * A near-vertical line through an image: column is its x at the top, row its x at the bottom.
 */
public class ColumnLine {
    public int column = 0;
    public int row = 0;

    public ColumnLine() {}

    public ColumnLine(int column, int row) {
        this.column = column;
        this.row = row;
    }
}
