package com.aspose.omr.printing;

/**
 * Hundredths of an inch per inch.
 */
public class UnitConstants {
	/**
	 * Multiply inches by this to get hundredths of an inch; for example, 8.5 inches is 850.
	 */
	public static final int HundredthsPerInch = 100;
}
