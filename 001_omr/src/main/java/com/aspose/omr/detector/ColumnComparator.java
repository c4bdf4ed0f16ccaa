package com.aspose.omr.detector;

import com.aspose.omr.System.IntHelper;

import java.util.Comparator;

/**
 * Comparator for sorting by column index.
 */
public class ColumnComparator implements Comparator {
    public int compareByColumn(ColumnLine a, ColumnLine b) {
        return IntHelper.compare(a.column, b.column);
    }
    
    /**
     * This is a raw Comparator, so non-ColumnLine elements throw ClassCastException. Lines in the
     * same column compare equal whatever their rows.
     */
    @Override
    public int compare(Object a, Object b) {
        return compareByColumn((ColumnLine) a, (ColumnLine) b);
    }
}
