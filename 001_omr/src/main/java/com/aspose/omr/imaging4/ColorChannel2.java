/*
 * Integer constants for four colour channels, registered with EnumBase under display names so that
 * values 0 to 3 map to Alpha, Red, Green and Blue.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.EnumBase;

final class ColorChannel2 extends EnumBase
{
	public static final int alpha = 0;
	public static final int red = 1;
	public static final int green = 2;
	public static final int blue = 3;

	static
	{
		EnumBase.register(new EnumBase.EnumBuilder(ColorChannel2.class, Integer.class)
		{
			{
				add("Alpha", alpha);
				add("Red", red);
				add("Green", green);
				add("Blue", blue);
			}
		});
	}

	private ColorChannel2()
	{
	}

}
