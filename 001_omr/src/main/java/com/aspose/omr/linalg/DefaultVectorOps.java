/*
 * Provides plain loop versions of dot product, inverse mean squared norm and scaled add on double
 * arrays.
 */
package com.aspose.omr.linalg;

import com.aspose.omr.System.DoubleUtils;
import com.aspose.omr.System.NumericException;

public class DefaultVectorOps implements VectorOps
{
    @Override
    public double dot(double[] a, double[] b)
    {
        double result = 0;
        // The loop runs over b's length, so a must be at least as long.
        for (int i = 0; i < b.length; i++)
        {
            result += a[i] * b[i];
        }

        return result;
    }

    @Override
    public double inverseMeanSquaredNorm(double[][] vectors)
    {
        double norm = 0.0;

        for (int i = 0; i < vectors.length; i++)
        {
            norm += dot(vectors[i], vectors[i]);
            // Throws NumericException as soon as DoubleUtils.isInvalid flags the running sum.
            if (DoubleUtils.isInvalid(norm)) throw new NumericException();
        }

        // Divides the vector count by the summed squared norms: (3,4) and (0,0) give 2/25 = 0.08,
        // and all-zero vectors give 2/0, which is Infinity.
        return vectors.length / norm;
    }

    @Override
    public void addScaled(double alpha, double[] source, double[] target)
    {
        // A zero alpha skips the loop, since it would leave target unchanged.
        if (alpha == 0) return;

        for (int i = 0; i < source.length; i++)
        {
            target[i] += alpha * source[i];
        }
    }
}
