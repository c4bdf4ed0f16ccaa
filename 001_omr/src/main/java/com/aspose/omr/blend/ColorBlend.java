/*
 * Mixes two colors channel by channel, working on their packed ARGB ints, with a separate weight
 * for each color.
 */
package com.aspose.omr.blend;

import com.aspose.omr.bitmap.BrushColor;

/**
 * Weighted mixing of colors.
 */
public final class ColorBlend {
    private ColorBlend() {
    }

    /**
     * Each channel, alpha included, is first * firstWeight + second * secondWeight, rounded and
     * clamped to 0..255.
     */
    public static BrushColor blend(BrushColor first, BrushColor second, float firstWeight, float secondWeight) {
        int a = first.toArgb(), b = second.toArgb();
        int result = 0;
        // Each pass handles one byte of the packed color, from shift 0 (lowest) up to 24 (alpha).
        // With weights 0.5 and 0.5, channels 255 and 0 give round(127.5) = 128.
        for (int shift = 0; shift < 32; shift += 8) {
            int value = Math.round(((a >>> shift) & 0xFF) * firstWeight + ((b >>> shift) & 0xFF) * secondWeight);
            // The clamp stops weights that sum above 1, or negative weights, from carrying into
            // the neighbouring channel.
            result |= Math.min(255, Math.max(0, value)) << shift;
        }
        return BrushColor.fromArgb(result);
    }
}
