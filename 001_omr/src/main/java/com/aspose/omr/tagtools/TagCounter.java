/*
 * Counts the non-null slots of an entry array: {a, null, b} gives 2, an empty array gives 0 and a
 * null array throws NullPointerException.
 */
package com.aspose.omr.tagtools;

import com.aspose.omr.tiff6.TiffDataType;

/**
 * Counts the entries an IFD writes.
 */
public final class TagCounter {
    private TagCounter() {
    }

    /**
     * The number of entries that are not null.
     */
    public static int count(TiffDataType[] entries) {
        int count = 0;
        for (TiffDataType entry : entries) {
            if (entry != null) {
                count++;
            }
        }
        return count;
    }
}
