/*
 * Int constants 0 to 5 for pen dash patterns, each registered with EnumBase under its name, as
 * "DashDot" for 3. The static block runs once, when the class is initialized.
 */
package com.aspose.omr.geometry2;

import com.aspose.omr.System.EnumBase;

/**
 * The dash pattern of a pen.
 */
public final class DashStyle extends EnumBase
{
	public static final int SOLID = 0;
	public static final int DASH = 1;
	public static final int DOT = 2;
	public static final int DASH_DOT = 3;
	public static final int DASH_DOT_DOT = 4;
	public static final int CUSTOM = 5;

	static
	{
		EnumBase.register(new EnumBuilder(DashStyle.class, Integer.class)
		{
			{
				addConstant("Solid", SOLID);
				addConstant("Dash", DASH);
				addConstant("Dot", DOT);
				addConstant("DashDot", DASH_DOT);
				addConstant("DashDotDot", DASH_DOT_DOT);
				addConstant("Custom", CUSTOM);
			}
		});
	}
}
