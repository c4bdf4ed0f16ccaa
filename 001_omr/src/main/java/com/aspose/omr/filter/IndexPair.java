/*
 * Immutable row and column indices passed to ScoreCache.getEntry.
 */
package com.aspose.omr.filter;

class IndexPair {
    public final int row;
    public final int column;

    public IndexPair(int i, int j) {
        row = i;
        column = j;
    }
}
