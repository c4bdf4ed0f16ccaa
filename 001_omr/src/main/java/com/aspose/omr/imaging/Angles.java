/*
 * Normalizes line angles in radians.
 */
package com.aspose.omr.imaging;

/**
 * Helpers for line angles in radians.
 */
public final class Angles
{
	private Angles()
	{
	}

	/** Maps the angle of an undirected line into the range -π/2..π/2. */
	public static double normalize(double angle)
	{
		// Adding or subtracting π changes nothing, so 3π/4 maps to -π/4.
		return Math.atan(Math.tan(angle));
	}
}
