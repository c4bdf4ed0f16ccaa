/*
 * Integer constants for the antialiasing modes, registered with EnumBase under their display names
 * so that a mode's value and its name map to each other.
 */
package com.aspose.omr.geometry2;

import com.aspose.omr.System.EnumBase;

/**
 * Whether lines, curves and the edges of filled areas are antialiased.
 */
public final class SmoothingMode extends EnumBase
{
	public static final int INVALID = -1;
	public static final int DEFAULT = 0;
	public static final int HIGH_SPEED = 1;
	public static final int HIGH_QUALITY = 2;
	public static final int NONE = 3;
	public static final int ANTI_ALIAS = 4;

	/**
	 * Registration happens at class load, before any caller can look up a name or value.
	 */
	static
	{
		EnumBase.register(new EnumBuilder(SmoothingMode.class, Integer.class)
		{
			{
				addConstant("Invalid", INVALID);
				addConstant("Default", DEFAULT);
				addConstant("HighSpeed", HIGH_SPEED);
				addConstant("HighQuality", HIGH_QUALITY);
				addConstant("None", NONE);
				addConstant("AntiAlias", ANTI_ALIAS);
			}
		});
	}
}
