/*
 * Rounds a double with Math.rint and casts it; values beyond the int range saturate at its bounds
 * in the cast.
 */
package com.aspose.omr.format;

/**
 * Rounding of measurements to whole units.
 */
public final class Rounding {
	private Rounding() {
	}

	/**
	 * The nearest int, halves to the even neighbour (2.5 gives 2, 3.5 gives 4).
	 */
	public static int round(double value) {
		return (int) Math.rint(value);
	}
}
