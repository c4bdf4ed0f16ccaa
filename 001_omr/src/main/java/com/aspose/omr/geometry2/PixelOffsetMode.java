/*
 * Integer constants for the pixel offset modes, registered with EnumBase under their display names
 * so values and names can be converted either way.
 */
package com.aspose.omr.geometry2;

import com.aspose.omr.System.EnumBase;

/**
 * How pixel centres are offset while drawing.
 */
public final class PixelOffsetMode extends EnumBase
{
	public static final int INVALID = -1;
	public static final int DEFAULT = 0;
	public static final int HIGH_SPEED = 1;
	public static final int HIGH_QUALITY = 2;
	public static final int NONE = 3;
	public static final int HALF = 4;

	/**
	 * Runs once when the class loads; the names given here are the ones EnumBase matches against.
	 */
	static
	{
		EnumBase.register(new EnumBuilder(PixelOffsetMode.class, Integer.class)
		{
			{
				addConstant("Invalid", INVALID);
				addConstant("Default", DEFAULT);
				addConstant("HighSpeed", HIGH_SPEED);
				addConstant("HighQuality", HIGH_QUALITY);
				addConstant("None", NONE);
				addConstant("Half", HALF);
			}
		});
	}
}
