/*
 * Int constants for joins, registered with EnumBase; the same codes 0 to 3 are the values stored
 * by CustomLineCap.setJoin.
 */
package com.aspose.omr.geometry2;

import com.aspose.omr.System.EnumBase;

/**
 * How connected line segments are joined.
 */
public final class LineJoin extends EnumBase
{
	public static final int MITER = 0;
	public static final int BEVEL = 1;
	public static final int ROUND = 2;
	public static final int MITER_CLIPPED = 3;

	static
	{
		EnumBase.register(new EnumBuilder(LineJoin.class, Integer.class)
		{
			{
				addConstant("Miter", MITER);
				addConstant("Bevel", BEVEL);
				addConstant("Round", ROUND);
				addConstant("MiterClipped", MITER_CLIPPED);
			}
		});
	}
}
