/*
 * Converts lengths between inches and meters at 0.0254 meters per inch and holds a default of 96
 * DPI.
 */
package com.aspose.omr.imaging4;

/**
 Helper class for DPI unit converting.
*/class DpiUnits {
	public static final double DEFAULT_DPI = 96.0;
	public static final double METERS_PER_INCH = 0.0254;
	/**
	 * Equals 96 pixels per inch divided by 0.0254 meters per inch.
	 */
	public static final double PIXELS_PER_METER = 3779.527559055118;

	public static double inchesToMeters(double value) {
		return value * METERS_PER_INCH;
	}

	public static double metersToInches(double value) {
		return value / METERS_PER_INCH;
	}
}
