/*
 * Lazily creates and stores one LinearTerm per unordered index pair, which PathScorer reads while
 * scoring.
 */
package com.aspose.omr.filter;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.maps.HashMapWrapper;

public class ScoreCache {

    private int rowCount;
    private int colCount;

    /**
     * The caller's map replaces the field's initial map, so existing entries are reused and new
     * ones are added to it.
     */
    public ScoreCache(int rows, int cols, HashMapWrapper<String, LinearTerm> data) {
        rowCount = rows;
        colCount = cols;
        entries = data;
    }

    public HashMapWrapper<String, LinearTerm> entries = new HashMapWrapper<>();

    public int getRowCount() {
        return rowCount;
    }

    void setRowCount(int rows) {
        rowCount = rows;
    }

    public int getColCount() {
        return colCount;
    }

    void setColCount(int cols) {
        colCount = cols;
    }

    public LinearTerm getEntry(IndexPair index) {
        return getOrCreateEntry(index.row, index.column);
    }

    public LinearTerm getOrCreateEntry(int row, int col) {
        String key;

        // The smaller index comes first, so (2, 0) and (0, 2) map to the same entry.
        if (row < col) {
            key = StringHelper.format("{0}{1}", new Object[]{Integer.valueOf(row), Integer.valueOf(col)});
        } else {
            key = StringHelper.format("{0}{1}", new Object[]{Integer.valueOf(col), Integer.valueOf(row)});
        }

        if (!entries.containsKey(key)) {
            // A new term has bias and scale zero and zeroed coefficients of length rowCount, so it
            // projects to zero.
            LinearTerm entry = new LinearTerm();
            entry.setKernel(new com.aspose.omr.linalg.DefaultVectorOps());
            entry.setCoefficients(new double[getRowCount()]);
            entries.put(key, entry);
        }

        return entries.get(key);
    }
}
