/*
 * Int constants for image resampling quality, registered with EnumBase under names such as
 * "NearestNeighbor". INVALID is -1, and DEFAULT through HIGH_QUALITY_BICUBIC run from 0 to 7.
 */
package com.aspose.omr.geometry2;

import com.aspose.omr.System.EnumBase;

/**
 * How images are resampled when scaled or rotated.
 */
public final class InterpolationMode extends EnumBase
{
	public static final int INVALID = -1;
	public static final int DEFAULT = 0;
	public static final int LOW = 1;
	public static final int HIGH = 2;
	public static final int BILINEAR = 3;
	public static final int BICUBIC = 4;
	public static final int NEAREST_NEIGHBOR = 5;
	public static final int HIGH_QUALITY_BILINEAR = 6;
	public static final int HIGH_QUALITY_BICUBIC = 7;

	/**
	 * Runs once, when the class is initialized, registering every name and value pair before any
	 * lookup through EnumBase.
	 */
	static
	{
		EnumBase.register(new EnumBuilder(InterpolationMode.class, Integer.class)
		{
			{
				addConstant("Invalid", INVALID);
				addConstant("Default", DEFAULT);
				addConstant("Low", LOW);
				addConstant("High", HIGH);
				addConstant("Bilinear", BILINEAR);
				addConstant("Bicubic", BICUBIC);
				addConstant("NearestNeighbor", NEAREST_NEIGHBOR);
				addConstant("HighQualityBilinear", HIGH_QUALITY_BILINEAR);
				addConstant("HighQualityBicubic", HIGH_QUALITY_BICUBIC);
			}
		});
	}
}
