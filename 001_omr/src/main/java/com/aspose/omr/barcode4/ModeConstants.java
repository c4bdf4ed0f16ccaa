/*
 * Declares integer mode constants 2 through 6 and registers them by name with EnumBase so they can
 * be handled like an enum.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.EnumBase;

/**
 * Mode constants.
 */
public final class ModeConstants extends EnumBase
{
	/**
	 * Mode 2
	 */
	public static final int MODE_2 = 0x02;
	/**
	 * Mode 3
	 */
	public static final int MODE_3 = 0x03;
	/**
	 * Mode 4
	 */
	public static final int MODE_4 = 0x04;
	/**
	 * Mode 5
	 */
	public static final int MODE_5 = 0x05;
	/**
	 * Mode 6
	 */
	public static final int MODE_6 = 0x06;

	private ModeConstants()
	{
	}

	static
	{
		// Runs once when the class loads; each registered name maps to the value of its field.
		EnumBase.register(new EnumBase.EnumBuilder(ModeConstants.class, Integer.class)
		{
			{
				put("Mode2", 2L);
				put("Mode3", 3L);
				put("Mode4", 4L);
				put("Mode5", 5L);
				put("Mode6", 6L);
			}
		});
	}
}
