/*
 * Declares three int constants and registers them with EnumBase under their string names in a
 * static block, so the class works as a named enum over plain ints; the private constructor
 * prevents instances.
 */
package com.aspose.omr.curve;

import com.aspose.omr.System.EnumBase;

public final class ZebraColor extends EnumBase
{


	private ZebraColor()
	{
	}

	static
	{
		EnumBase.register(new EnumBase.EnumBuilder(ZebraColor.class, Integer.class)
		{
			{
				this.constant("ziAny", (long)ZebraColor.ANY);
				this.constant("ziBlack", (long)ZebraColor.BLACK);
				this.constant("ziWhite", (long)ZebraColor.WHITE);
			}
		});
	}

	/**
	 Does not matter
	*/
	public static final int ANY = 0;
	public static final int BLACK = 1;
	public static final int WHITE = 2;
}
