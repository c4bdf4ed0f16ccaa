package com.aspose.omr.patterns;

import com.aspose.omr.System.EnumBase;

public final class Alignment extends EnumBase
{
	static
	{
		// The registered names and values must stay in step with the int constants below.
		EnumBase.register(new EnumBase.EnumBuilder(Alignment.class, Integer.class)
		{{
				addValue("Side", 0L);
				addValue("Center", 1L);
			
		}});
	}
	
	// Align to the side
	public static final int SIDE = 0;
	
	// Align to the center
	public static final int CENTER = 1;

	private Alignment()
	{
	}
}
