/*
 * Integer constants that pick a 32-bit or 64-bit ARGB mode, registered with EnumBase along with a
 * name for each value.
 */
package com.aspose.omr.metafile;

import com.aspose.omr.System.EnumBase;

public final class ArgbMode extends EnumBase
{
	/**
	 * 32-bit Argb mode
	 */
	public static final int ARGB32_MODE = 0;
	/**
	 * 64-bit Argb mode
	 */
	public static final int ARGB64_MODE = 1;

	static
	{
		EnumBase.register(new EnumBase.EnumBuilder(ArgbMode.class, Integer.class)
		{
			{
				addValue("Argb32Mode", ARGB32_MODE);
				addValue("Argb64Mode", ARGB64_MODE);
			}
		});
	}
}
