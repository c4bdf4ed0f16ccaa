package com.aspose.omr.allocation;

import com.aspose.omr.System.EnumBase;

/**
 Describes the type of memory allocation which is allowed
 for raster images.

*/
public final class AllocationType extends EnumBase
{
	/**
	 * These values must match the ones registered below and the cases in AllocationStrategies; any
	 * other int is rejected there.
	 */
	public static final int STANDARD = 0;
	public static final int EXACT = 1;
	public static final int EXACT_MAX_ALLOWED = 2;
	public static final int SMALL_OBJECT = 3;

	private AllocationType() {
	}


	static
	{
			register(new EnumBuilder(AllocationType.class, Integer.class)
			{
				{
					addValue("Standard", 0L);
					addValue("Exact", 1L);
					addValue("ExactMaxAllowed", 2L);
					addValue("SmallObject", 3L);
				}
			});
	}
}
