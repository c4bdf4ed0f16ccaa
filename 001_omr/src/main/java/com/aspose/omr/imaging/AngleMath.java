/*
 * Distance between angles in radians.
 */
package com.aspose.omr.imaging;

/**
 * Arithmetic on angles in radians.
 */
public final class AngleMath
{
	private AngleMath()
	{
	}

	/** The smallest absolute difference between two angles, going either way round the circle. */
	public static double distance(double a, double b)
	{
		// For 0.1 and 6.2, d = 6.1 and the result is 2π - 6.1 ≈ 0.18.
		double d = Math.abs(a - b) % (2 * Math.PI);
		return Math.min(d, 2 * Math.PI - d);
	}
}
