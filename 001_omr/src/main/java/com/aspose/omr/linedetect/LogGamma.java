/*
 * Computes the natural logarithm of the gamma function, using a seven-term series up to 15 and a
 * closed asymptotic form when x exceeds 15.
 */
package com.aspose.omr.linedetect;

import com.aspose.omr.System.MathHelper;

class LogGamma
{
	public static double logGamma(double x)
	{
		return (x > 15) ? stirlingLogGamma(x) : lanczosLogGamma(x);
	}

	private static double lanczosLogGamma(double x)
	{
        final int coefficientCount = 7;
        final double[] coefficients = new double[] {
            75122.633153, 80916.6278952, 36308.2951477, 8687.24529705, 1168.92649479, 83.8676043424, 2.50662827511 };
        // calculate temp
        double temp = (x + 0.5) * MathHelper.log(x + 5.5) - (x + 5.5);
        // calculate ser
        double ser = 0.0;
        for (int i = 0; i < coefficientCount; i++) {
            // Each pass subtracts log(x + i) for i = 0 to 6, so x must be positive for every term
            // to be finite.
            temp -= MathHelper.log(x + i);
            ser += coefficients[i] * MathHelper.pow(x, i);
        }
        return temp + MathHelper.log(ser);
    }

	private static double stirlingLogGamma(double x)
	{
		// 0.918938533204673 is 0.5 * ln(2 * pi)
		return 0.918938533204673 + (x - 0.5) * MathHelper.log(x) - x +
				0.5 * x * MathHelper.log(x * MathHelper.sinh(1.0 / x) + 1.0 / (810.0 * MathHelper.pow(x, 6.0)));
	}
}
