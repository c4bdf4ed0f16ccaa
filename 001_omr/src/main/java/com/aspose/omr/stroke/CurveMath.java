/*
 * Provides the numeric helpers a stroker needs for curves: the real roots of quadratic and cubic
 * polynomials, and de Casteljau subdivision. The root finders write into an array the caller
 * supplies, starting at an offset, and return a count, so one buffer can hold several batches of
 * roots. The caller must leave room for two roots from off in the quadratic case and three in the
 * cubic case. Roots come back unsorted.
 */
package com.aspose.omr.stroke;

/**
 * Root finding and subdivision for the quadratic and cubic curves of the stroker.
 */
public final class CurveMath
{
    private CurveMath()
    {
    }

    /**
     * Writes the real roots of a*t^2 + b*t + c = 0 from ret[off] and returns their number (a
     * double root counts once). With a = 0 the equation is linear.
     */
    static int solveQuadratic(float a, float b, float c, float[] ret, int off)
    {
        int n = off;
        if (a != 0f)
        {
            float disc = b * b - 4f * a * c;
            if (disc > 0f)
            {
                float sq = (float) Math.sqrt(disc);
                // q avoids cancellation between -b and the square root.
                float q = (b >= 0f) ? -0.5f * (b + sq) : -0.5f * (b - sq);
                // Example: a = 1, b = -3, c = 2 gives disc 1 and sq 1, and because b is negative,
                // q = 2; the roots are 2 / 1 = 2 and 2 / 2 = 1.
                ret[n++] = q / a;
                if (q != 0f)
                    ret[n++] = c / q;
            }
            else if (disc == 0f)
            {
                ret[n++] = -b / (2f * a);
            }
        }
        else if (b != 0f)
        {
            // When a and b are both zero, no root is written and 0 is returned, even when c is
            // also zero.
            ret[n++] = -c / b;
        }
        return n - off;
    }

    /**
     * Writes the real roots of a*t^3 + b*t^2 + c*t + d = 0 that lie in [min, max] from ret[off]
     * and returns their number. With a = 0 the quadratic is solved.
     */
    static int solveCubicInRange(float a, float b, float c, float d, float[] ret, int off, float min, float max)
    {
        int count;
        if (a == 0f)
        {
            count = solveQuadratic(b, c, d, ret, off);
        }
        else
        {
            // Normalized to t^3 + p2*t^2 + p1*t + p0 and solved with the trigonometric or
            // Cardano form.
            double p2 = b / (double) a;
            double p1 = c / (double) a;
            double p0 = d / (double) a;
            double q = (3.0 * p1 - p2 * p2) / 9.0;
            double r = (9.0 * p2 * p1 - 27.0 * p0 - 2.0 * p2 * p2 * p2) / 54.0;
            double disc = q * q * q + r * r;
            double shift = p2 / 3.0;
            count = 0;
            // Example: t^3 - t gives q = -1/3, r = 0 and disc = -1/27, so theta = pi/2 and m is
            // about 1.1547; the three cosines then give 1, -1 and 0.
            if (disc < 0.0)
            {
                double theta = Math.acos(r / Math.sqrt(-q * q * q));
                double m = 2.0 * Math.sqrt(-q);
                ret[off + count++] = (float) (m * Math.cos(theta / 3.0) - shift);
                ret[off + count++] = (float) (m * Math.cos((theta + 2.0 * Math.PI) / 3.0) - shift);
                ret[off + count++] = (float) (m * Math.cos((theta + 4.0 * Math.PI) / 3.0) - shift);
            }
            else
            {
                double sq = Math.sqrt(disc);
                double s = Math.cbrt(r + sq);
                double t = Math.cbrt(r - sq);
                ret[off + count++] = (float) (s + t - shift);
                // A zero discriminant means a repeated root. The second, distinct root is added
                // only when it differs from the first; s + t = 0 means a triple root at -shift.
                if (disc == 0.0 && s + t != 0.0)
                    ret[off + count++] = (float) (-(s + t) / 2.0 - shift);
            }
        }
        // Compacts the roots in place, keeping their order, with both bounds inclusive; the roots
        // from the quadratic fallback are filtered here as well.
        int kept = off;
        for (int i = off; i < off + count; i++)
        {
            if (ret[i] >= min && ret[i] <= max)
                ret[kept++] = ret[i];
        }
        return kept - off;
    }

    /**
     * Splits the curve at src[srcOff] (type 6: quadratic, 8: cubic, as coordinate counts) at t;
     * [0, t] goes to left[leftOff] and [t, 1] to right[rightOff]. The arrays may be the same.
     */
    public static void splitCurve(float t, float[] src, int srcOff, float[] left, int leftOff, float[] right, int rightOff, int type)
    {
        // The point count is type / 2, so 6 gives three points and 8 gives four; the loops work
        // for any n. The points are copied out first, which is what lets left or right be the same
        // array as src.
        int n = type / 2;
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++)
        {
            xs[i] = src[srcOff + 2 * i];
            ys[i] = src[srcOff + 2 * i + 1];
        }
        float[] lx = new float[n];
        float[] ly = new float[n];
        float[] rx = new float[n];
        float[] ry = new float[n];
        // de Casteljau: after each pass the first point belongs to the left part and the last
        // to the right part.
        for (int k = 0; k < n; k++)
        {
            // Example, a quadratic at t = 0.5: pass 0 gives P0 to the left part and P2 to the
            // right, pass 1 gives the midpoints of P0P1 and P1P2, and pass 2 gives their midpoint
            // to both parts.
            lx[k] = xs[0];
            ly[k] = ys[0];
            rx[n - 1 - k] = xs[n - 1 - k];
            ry[n - 1 - k] = ys[n - 1 - k];
            for (int i = 0; i < n - 1 - k; i++)
            {
                xs[i] = xs[i] + t * (xs[i + 1] - xs[i]);
                ys[i] = ys[i] + t * (ys[i + 1] - ys[i]);
            }
        }
        for (int i = 0; i < n; i++)
        {
            // A null left or right skips that half, so a caller can keep just one part.
            if (left != null)
            {
                left[leftOff + 2 * i] = lx[i];
                left[leftOff + 2 * i + 1] = ly[i];
            }
            if (right != null)
            {
                right[rightOff + 2 * i] = rx[i];
                right[rightOff + 2 * i + 1] = ry[i];
            }
        }
    }
}
