/*
 * Int constants for dash ends, registered by name with EnumBase; the values match FLAT, ROUND and
 * TRIANGLE in LineCap, and 1 is not used.
 */
package com.aspose.omr.geometry2;

import com.aspose.omr.System.EnumBase;

/**
 * How the ends of dashes are drawn.
 */
public final class DashCap extends EnumBase
{
	public static final int FLAT = 0;
	public static final int ROUND = 2;
	public static final int TRIANGLE = 3;

	static
	{
		EnumBase.register(new EnumBuilder(DashCap.class, Integer.class)
		{
			{
				addConstant("Flat", FLAT);
				addConstant("Round", ROUND);
				addConstant("Triangle", TRIANGLE);
			}
		});
	}
}
