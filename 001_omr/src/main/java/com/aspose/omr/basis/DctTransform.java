/*
 * Computes each of the 64 coefficients as a direct double sum over all 64 samples, using cosines
 * computed once when the class loads, so one block costs 4096 products.
 */
package com.aspose.omr.basis;

/**
 * The forward 8x8 discrete cosine transform of JPEG (level-shifted samples in, coefficients out,
 * both in natural row-major order).
 */
public class DctTransform
{
    private static final double[][] COS = new double[8][8];

    static
    {
        for (int x = 0; x < 8; x++)
        {
            for (int u = 0; u < 8; u++)
            {
                COS[x][u] = Math.cos((2 * x + 1) * u * Math.PI / 16);
            }
        }
    }

    /**
     * block must hold at least 64 samples, with row y and column x at y * 8 + x.
     */
    public double[] transform(short[] block)
    {
        double[] result = new double[64];
        for (int v = 0; v < 8; v++)
        {
            for (int u = 0; u < 8; u++)
            {
                double sum = 0;
                for (int y = 0; y < 8; y++)
                {
                    for (int x = 0; x < 8; x++)
                    {
                        sum += block[y * 8 + x] * COS[x][u] * COS[y][v];
                    }
                }
                double cu = u == 0 ? Math.sqrt(0.5) : 1;
                double cv = v == 0 ? Math.sqrt(0.5) : 1;
                // The DC coefficient is sum / 8 (0.25 * 0.5), so a block of all 1s gives 8.
                result[v * 8 + u] = 0.25 * cu * cv * sum;
            }
        }
        return result;
    }
}
