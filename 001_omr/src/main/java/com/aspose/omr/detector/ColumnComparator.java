package com.aspose.omr.detector;

import com.aspose.omr.System.IntHelper;

import java.util.Comparator;

/**
 * Comparator for sorting by column index.
 */
public class ColumnComparator implements Comparator {
    public int compareByColumn(Point2 a, Point2 b) {
        return IntHelper.compare(a.columnIndex, b.columnIndex);
    }
    
    /**
     * This is a raw Comparator, so non-Point2 elements throw ClassCastException. Points in the
     * same column compare equal whatever their rows.
     */
    @Override
    public int compare(Object a, Object b) {
        return compareByColumn((Point2) a, (Point2) b);
    }
}
