/*
 * Declares one void operation taking a short array, a size and a dc value.
 */
package com.aspose.omr.filter2;

public interface ShortBlockTransform {
    void transformBlocks(short[] input, int size, int dc);
}
