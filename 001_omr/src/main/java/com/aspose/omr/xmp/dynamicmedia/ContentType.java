/*
 * Declares four integer content-type codes and, in the static block, registers each code with
 * EnumBase alongside a display name, such as 2 with "Audio"; the private constructor blocks
 * instances.
 */
package com.aspose.omr.xmp.dynamicmedia;

import com.aspose.omr.System.EnumBase;

/** 
 Possible content types
*/
public final class ContentType extends EnumBase
{
	public static final int MOVIE = 0;

	public static final int STILL = 1;

	public static final int AUDIO = 2;

	public static final int CUSTOM = 3;

	static
	{ 
		EnumBase.register(new EnumBase.EnumBuilder(ContentType.class, Integer.class)
			{ 
				{
					addConstant("Movie", 0L);
					addConstant("Still", 1L);
					addConstant("Audio", 2L);
					addConstant("Custom", 3L);
				}
			}); 
	}

	private ContentType()
	{
	}
}
