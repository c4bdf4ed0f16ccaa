/*
 * Integer constants for the brush mode, either the default or the brush colors of commands,
 * registered with EnumBase along with a name for each.
 */
package com.aspose.omr.metafile;

import com.aspose.omr.System.EnumBase;

public final class BrushMode extends EnumBase
{
	/**
	 * Default mode
	 */
	public static final int DEFAULT = 0;
	/**
	 * Brush colors of commands are used
	 */
	public static final int BRUSH = 1;

	static
	{
		EnumBase.register(new EnumBase.EnumBuilder(BrushMode.class, Integer.class)
		{
			{
				addValue("Default", DEFAULT);
				addValue("Brush", BRUSH);
			}
		});
	}
}
