package com.aspose.omr.imaging4;

import com.aspose.omr.System.EnumBase;

/** 
 Specifies a default or optimized palette creation algorithm.
*/
public final class QuantizeMode extends EnumBase
{
	static
	{
		// Each name registered here must carry the same value as the matching int constant below.
		register(new EnumBuilder(QuantizeMode.class, Integer.class)
		{{
				addValue("None",0L);
				addValue("Popularity",1L);
			}});
	}
	private QuantizeMode()
	{
	}
	/** 
	 The default quantization mode.
	*/
	public static final int NONE = 0;

	/** 
	 Quantization mode is based on items popularity.
	*/
	public static final int POPULARITY = 1;
}
