/*
 * Adds stop-interpolation helpers for mappers. pickSegment looks up a pre-sampled run for a ratio.
 * blendStops computes the mix of two stop colors directly. Both clamp the ratio and scan the
 * offset pairs from the last one down.
 */
package com.aspose.omr.gradient;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.geometry2.GradientSource;
import com.aspose.omr.hittest.HitTest;

import java.util.List;

/**
 * Base of the mappers that interpolate between gradient stops.
 */
public abstract class InterpolatingMapper<T extends HitTest> extends AbstractColorMapper<T> {
    protected InterpolatingMapper(GradientSource brush) {
        super(brush);
    }

    protected BrushColor pickSegment(double t, List<BrushColor[]> blends, float[] offsets) {
        t = Math.max(0.0, Math.min(1.0, t));

        // j walks the runs backwards in step with i, so run j matches offset pair i-1 when there
        // is one run per pair.
        for (int i = offsets.length - 1, j = blends.size() - 1; i > 0; i--, j--) {
            float low = offsets[i - 1];
            float high = offsets[i];

            // Descending offsets are swapped so the range test and normalize work, and the
            // position is always measured from the smaller offset.
            if (low > high) {
                final float z = low;
                low = high;
                high = z;
            }

            if (low <= t && t <= high) {
                double sPos = normalize(t, low, high);
                return colorAt(blends.get(j), sPos);
            }
        }

        return BrushColor.fromInt(0);
    }

    protected BrushColor blendStops(double t, BrushColor[] stops, float[] offsets) {
        t = Math.max(0.0, Math.min(1.0, t));

        for (int i = offsets.length - 1; i > 0; i--) {
            BrushColor stop0 = stops[i - 1];
            BrushColor stop1 = stops[i];

            float low = offsets[i - 1];
            float high = offsets[i];

            if (low > high) {
                final BrushColor z = stop0;
                stop0 = stop1;
                stop1 = z;
                final float tf = low;
                low = high;
                high = tf;
            }

            // The upper stop is scaled by s and the lower by 1-s, then the scaled stops are
            // summed. For example, s=0.25 with red 200 in the lower stop and 100 in the upper
            // gives 150+25=175, and alpha is fixed at 255.
            if (low <= t && t <= high) {
                BrushColor sc1 = shadeStop(t, stop1, low, high);
                BrushColor sc0 = shadeStopInverse(t, stop0, low, high);
                int alphaSum = (sc1.getAlpha() & 0xFF) + (sc0.getAlpha() & 0xFF);
                return fromArgb(255, (sc1.getRed() & 0xFF) + (sc0.getRed() & 0xFF), (sc1.getGreen() & 0xFF) + (sc0.getGreen() & 0xFF), (sc1.getBlue() & 0xFF) + (sc0.getBlue() & 0xFF));
            }
        }

        return BrushColor.fromInt(0);
    }

    protected BrushColor shadeStop(double t, BrushColor target, double orig, double fin) {
        return shadeColor(target, normalize(t, orig, fin));
    }

    protected BrushColor shadeStopInverse(double t, BrushColor target, double orig, double fin) {
        return shadeColor(target, 1.0 - normalize(t, orig, fin));
    }

    protected double normalize(double t, double orig, double fin) {
        // Gives t's fraction of orig..fin, for example 0.3 in 0.2..0.6 gives 0.25.
        return (t - orig) / (fin - orig);
    }
}
