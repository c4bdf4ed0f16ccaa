/*
 * Builds a gradient of a fixed number of colors by blending the two end colors with ColorBlend at
 * evenly spaced weights.
 */
package com.aspose.omr.blend;

import com.aspose.omr.bitmap.BrushColor;

/**
 * Samples the colors evenly from one color to another, both ends included.
 */
public class SegmentSampler {
    private final int count;

    public SegmentSampler(int count) {
        this.count = count;
    }

    /**
     * count colors from begin to finish; a single sample is begin, none gives an empty array.
     */
    public BrushColor[] sample(BrushColor begin, BrushColor finish) {
        // A negative count is treated as zero.
        BrushColor[] result = new BrushColor[Math.max(count, 0)];
        for (int i = 0; i < result.length; i++) {
            // t moves from 0 to 1 in equal steps: 5 samples give 0, 0.25, 0.5, 0.75 and 1. The
            // one-sample case avoids dividing by zero.
            float t = result.length == 1 ? 0f : i / (float) (result.length - 1);
            result[i] = ColorBlend.blend(begin, finish, 1f - t, t);
        }
        return result;
    }
}
