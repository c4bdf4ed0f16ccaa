/*
 * Adds a list of Float values into a float; an empty list gives 0, and a null element throws when
 * it is unboxed.
 */
package com.aspose.omr.buffers;

import java.util.List;

/**
 * Sums over lists of numbers.
 */
public final class ListMath {
    private ListMath() {
    }

    public static float sum(List<Float> values) {
        float sum = 0f;
        for (Float value : values) {
            sum += value;
        }
        return sum;
    }
}
