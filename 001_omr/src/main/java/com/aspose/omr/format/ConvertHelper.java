/*
 * Static number and string conversions.
 */
package com.aspose.omr.format;

/**
 * Conversions of numbers and strings.
 */
public final class ConvertHelper {
	private ConvertHelper() {
	}

	/**
	 * The nearest int, halves to the even neighbour; values beyond the int range are clamped.
	 */
	public static int toInt(double value) {
		// rint rounds before the range checks: 2.5 gives 2, -3.5 gives -4, and 1e10 gives
		// Integer.MAX_VALUE.
		double rounded = Math.rint(value);
		if (rounded >= Integer.MAX_VALUE) {
			return Integer.MAX_VALUE;
		}
		if (rounded <= Integer.MIN_VALUE) {
			return Integer.MIN_VALUE;
		}
		return (int) rounded;
	}

	public static boolean isNotNullOrEmpty(String value) {
		return value != null && value.length() > 0;
	}
}
