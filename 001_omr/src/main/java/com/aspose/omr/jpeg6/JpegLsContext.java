/*
 * Keeps adaptive statistics for one context: a sample count, a sum of error magnitudes, a signed
 * error sum, and a bias held within MIN_BIAS..MAX_BIAS. updateContext adds one error value, halves
 * the sums when count reaches the reset value, and moves bias by one step when signSum leaves
 * (-count, 0]. computeK and getGolombParam derive their values from these fields.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.runtime.Debug;

public class JpegLsContext
{
    public static final int MIN_BIAS = -128;
    public static final int MAX_BIAS = 127;

    public JpegLsContext()
    {
        this(0);
    }

    /**
     * count starts at 1, so computeK's loop starts from a nonzero base.
     */
    public JpegLsContext(int a)
    {
        this.magnitudeSum = a;
        this.signSum = 0;
        this.bias = 0;
        this.count = 1;
    }

    private int count;
    private int magnitudeSum;
    private int signSum;
    private int bias;

    public final int getBias()
    {
        return bias;
    }

    public final int getGolombParam(int lossy)
    {
        if (lossy != 0)
        {
            return 0;
        }
        else
        {
            int aBiased = 2 * signSum + count - 1;
            return BitMath.signMask(aBiased);
        }
    }

    public final void updateContext(int errval, int range, int reset)
    {
        Debug.assertTrue(count != 0, "Condition N[Q] != 0 is violated.");
        magnitudeSum += MathHelper.abs(errval);
        signSum += errval * (2 * range + 1);   /* B[Q] may become negative */

        Debug.assertTrue(magnitudeSum < 65536 * 256, "Condition A[Q] < 65536 * 256 is violated.");
        Debug.assertTrue(MathHelper.abs(signSum) < 65536 * 256, "Condition Abs(B[Q]) < 65536 * 256 is violated.");
        // Halving happens before the increment: with reset 64, count goes from 64 to 32 and then
        // to 33.
        if (count == reset)
        {
            magnitudeSum >>= 1;
            signSum >>= 1;
            count >>= 1;
        }
        ++count;
        // Example: count 5 and signSum -7 give -2 and a bias one lower; from -12 it would reach
        // -7, still at or below -5, and be clamped to -4.
        if (signSum <= -count)
        {
            signSum += count;
            if (bias > MIN_BIAS)
            {
                --bias;
            }
            if (signSum <= -count)
            {
                signSum = -count + 1;
            }
        }
        else if (signSum > 0)
        {
            signSum -= count;
            if (bias < MAX_BIAS)
            {
                ++bias;
            }
            if (signSum > 0)
            {
                signSum = 0;
            }
        }
        Debug.assertTrue(count != 0, "Condition N[Q] != 0 is violated.");
    }

    public final int computeK()
    {
        int k = 0;

        // Smallest k with count << k at least magnitudeSum, e.g. count 2 and a sum of 7 step 2, 4,
        // 8, so k = 2.
        while ((count << k) < magnitudeSum)
        {
            Debug.assertTrue(k <= 32, "Condition k <= 32 is violated.");
            ++k;
        }
        return k;
    }
}
