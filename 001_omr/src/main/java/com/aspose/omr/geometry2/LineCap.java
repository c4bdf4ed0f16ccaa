/*
 * Int constants for line ends, registered with EnumBase: plain caps are 0 to 3, anchor caps 16 to
 * 20, and CUSTOM is 255.
 */
package com.aspose.omr.geometry2;

import com.aspose.omr.System.EnumBase;

/**
 * How the ends of a line are drawn.
 */
public final class LineCap extends EnumBase
{
	public static final int FLAT = 0;
	public static final int SQUARE = 1;
	public static final int ROUND = 2;
	public static final int TRIANGLE = 3;
	public static final int NO_ANCHOR = 16;
	public static final int SQUARE_ANCHOR = 17;
	public static final int ROUND_ANCHOR = 18;
	public static final int DIAMOND_ANCHOR = 19;
	public static final int ARROW_ANCHOR = 20;
	/**
	 * 240 covers bits 4 to 7: ARROW_ANCHOR 20 & 240 is 16, which is non-zero, while TRIANGLE 3 &
	 * 240 is 0, so masking separates anchor caps from plain ones.
	 */
	public static final int ANCHOR_MASK = 240;
	public static final int CUSTOM = 255;

	static
	{
		EnumBase.register(new EnumBuilder(LineCap.class, Integer.class)
		{
			{
				addConstant("Flat", FLAT);
				addConstant("Square", SQUARE);
				addConstant("Round", ROUND);
				addConstant("Triangle", TRIANGLE);
				addConstant("NoAnchor", NO_ANCHOR);
				addConstant("SquareAnchor", SQUARE_ANCHOR);
				addConstant("RoundAnchor", ROUND_ANCHOR);
				addConstant("DiamondAnchor", DIAMOND_ANCHOR);
				addConstant("ArrowAnchor", ARROW_ANCHOR);
				addConstant("AnchorMask", ANCHOR_MASK);
				addConstant("Custom", CUSTOM);
			}
		});
	}
}
