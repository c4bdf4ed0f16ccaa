/*
 * In-place filtering and sorting of small ranges of float roots.
 */
package com.aspose.omr.path;

/**
 * Helpers for the curve parameters (roots) a stroker splits curves at.
 */
public final class RootUtil
{
    private RootUtil()
    {
    }

    /**
     * Keeps, in order, the values of roots[off, off + count) that lie in [min, max) and returns how
     * many were kept; they are moved to the front of the range.
     */
    public static int clampCount(float[] roots, int off, int count, float min, float max)
    {
        // Writing never passes reading, since kept never exceeds i: roots {0.5, -0.1, 1.0, 0.3}
        // kept in [0, 1) become {0.5, 0.3} at the front and 2 is returned; values past the kept
        // ones are left as they were.
        int kept = off;
        for (int i = off; i < off + count; i++)
        {
            if (roots[i] >= min && roots[i] < max)
                roots[kept++] = roots[i];
        }
        return kept - off;
    }

    /**
     * Sorts roots[off, off + count) ascending (insertion sort, the ranges are a few values long).
     */
    public static void sortRoots(float[] roots, int off, int count)
    {
        for (int i = off + 1; i < off + count; i++)
        {
            float v = roots[i];
            int j = i - 1;
            // The strict greater-than keeps equal roots in their original order.
            while (j >= off && roots[j] > v)
            {
                roots[j + 1] = roots[j];
                j--;
            }
            roots[j + 1] = v;
        }
    }
}
