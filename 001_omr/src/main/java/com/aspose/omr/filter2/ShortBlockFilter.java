/*
 * Declares one void operation taking a short array, a size and a scale.
 */
package com.aspose.omr.filter2;

public interface ShortBlockFilter {
    void filterBlocks(short[] passed, int size, int scale);
}
