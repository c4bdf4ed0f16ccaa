/*
 * Derives a sampling step as length over divisor, reduced for small sizes, rounded up and never
 * below 1.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.LineRasterizer;

class StepCalculator {
    public static int computeStep(int divisor, int length, float size) {
        int step = 1;
        double ratio = (double) length / (double) divisor;
        // A size strictly between 0 and 30 divides the ratio by 1.5: length 120 with divisor 40
        // gives step 2 instead of 3.
        if (0.0F < size && size < 30.0F) {
            ratio /= 1.5D;
        }

        step = (int) MathHelper.ceiling(ratio);
        if (step < 1) {
            step = 1;
        }

        return step;
    }

    public static int computeStepForPair(int divisor, ZebraGroup group) {
        // Uses the longer rasterized box line as the length and minX as the size.
        return computeStep(divisor, MathHelper.max(LineRasterizer.lineLength(group.hullBox.start, group.hullBox.end), LineRasterizer.lineLength(group.ringBox.start, group.ringBox.end)), group.minX);
    }
}
