/*
 * Builds a sorted table of offsets spaced by stride, with the last entry set to lastOffset, and
 * finds the interval that holds a value by binary search.
 */
package com.aspose.omr.tiff.decode;

public class StripTable {
    private final int[] offsets;

    public StripTable(int lastOffset, int count, int stride) {
        offsets = new int[count + 1];

        for (int index = 0; index < count; index++) {
            offsets[index + 1] = offsets[index] + stride;
        }

        // For example, count 3, stride 10 and lastOffset 25 give {0, 10, 20, 25}; getCount returns
        // count + 1.
        offsets[offsets.length - 1] = lastOffset;
    }

    public int getCount() {
        return offsets.length;
    }

    public int getOffset(int index) {
        return offsets[index];
    }

    /**
     * Returns the index of the last offset not above value; with {0, 10, 20, 25}, 15 gives 1 and
     * 30 gives 3.
     */
    public int findIndex(int value) {
        // binary search
        int high = offsets.length;
        int low = 0;

        while (high - low > 1) {
            int mid = (high + low) >> 1;
            if (value == offsets[mid]) {
                low = mid;
                break;
            }
            if (value < offsets[mid]) {
                high = mid;
            }
            else {
                low = mid;
            }
        }
        return low;
    }
}
