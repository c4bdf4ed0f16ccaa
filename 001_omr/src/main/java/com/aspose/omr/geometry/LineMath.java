/*
 * Static float helpers for line crossing and tolerance comparison; there is no state, and the
 * private constructor blocks instances.
 */
package com.aspose.omr.geometry;

/**
 * Float arithmetic on lines given by two points each.
 */
public final class LineMath {
    private LineMath() {
    }

    /**
     * Writes the crossing point of line (x1, y1)-(x2, y2) and line (x3, y3)-(x4, y4) into
     * result[offset] and result[offset + 1]. Parallel lines give NaN or infinite coordinates.
     */
    public static void intersectLines(float x1, float y1, float x2, float y2,
            float x3, float y3, float x4, float y4, float[] result, int offset) {
        float dx1 = x2 - x1, dy1 = y2 - y1;
        float dx2 = x4 - x3, dy2 = y4 - y3;
        float det = dx1 * dy2 - dy1 * dx2;
        // t is how far along the first line the crossing lies, in units of (dx1, dy1): lines
        // (0,0)-(2,2) and (0,2)-(2,0) give det -8, t 0.5 and crossing (1,1).
        float t = ((x3 - x1) * dy2 - (y3 - y1) * dx2) / det;
        result[offset] = x1 + t * dx1;
        result[offset + 1] = y1 + t * dy1;
    }

    /** True when a and b differ by at most delta. */
    public static boolean nearlyEqual(float a, float b, float delta) {
        return Math.abs(a - b) <= delta;
    }
}
