package com.aspose.omr.dimensions;

/**
 * The Dimensions prefix.
 */
final class DimensionsPrefix {
	/**
	 * Must stay equal to the "stDim" text used in DimensionProperties.
	 */
	public static final String prefix = "stDim";
}
