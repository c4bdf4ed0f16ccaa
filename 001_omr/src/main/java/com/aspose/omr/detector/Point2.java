/*
 * Mutable integer point; the two-argument constructor takes the column first, then the row.
 */
package com.aspose.omr.detector;

/**
 * Integer point with row/column.
 */
public class Point2 {
    public int columnIndex = 0;
    public int rowIndex = 0;
    
    public Point2() {}
    
    public Point2(int columnIndex, int rowIndex) {
        this.columnIndex = columnIndex;
        this.rowIndex = rowIndex;
    }
}
