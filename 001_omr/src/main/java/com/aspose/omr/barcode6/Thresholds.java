package com.aspose.omr.barcode6;

/**
 Predefined deblur and filter sensibilities.
*/
public final class Thresholds {
	/**
	 Filtering and deblur are disabled.
	*/
	public static final int NONE = 0;
	/**
	 Default sensibilities.
	*/
	public static final int DEFAULT = 80;
	/**
	 Maximum sensibilities.
	*/
	public static final int MAX = 100;

	/**
	 * Holds constants only; it cannot be instantiated.
	 */
	private Thresholds() {
	}
}
