package com.aspose.omr.allocation;

import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.StringHelper;

/**
 Factory class to get memory allocation strategies.

*/
public class AllocationStrategies 
{
	/**
	 * Shared instances returned by getStrategy. None of the shown strategies has instance fields,
	 * so they carry no per-caller state.
	 */
	private static StandardStrategy standardStrategy = new StandardStrategy();
	private static ExactStrategy exactStrategy = new ExactStrategy();
	private static ExactMaxAllowedStrategy exactMaxAllowedStrategy = new ExactMaxAllowedStrategy();
	private static SmallObjectStrategy smallObjectStrategy = new SmallObjectStrategy();

	/** 
	 Creates new instance of the desired allocation type.
	 
	 @param type Type of the allocation.
	*/
	public static AllocationStrategy createStrategy(int type)
	{
		// Returns a fresh instance on each call, unlike getStrategy.
		switch (type)
		{
			case AllocationType.STANDARD:
				return new StandardStrategy();
			case AllocationType.EXACT:
				return new ExactStrategy();
			case AllocationType.EXACT_MAX_ALLOWED:
				return new ExactMaxAllowedStrategy();
			case AllocationType.SMALL_OBJECT:
				return new SmallObjectStrategy();
			// Any value outside the four AllocationType constants fails, with its enum name in the
			// message.
			default:
				throw new FixedSizeException(StringHelper.concat(new String[] {"Allocation type ", EnumHelper.getName(AllocationType.class, type), " is not supported."}));
		}
	}

	/** 
	 Gets the shared instance of the desired allocation type.
	 
	 @param type Type of the allocation.
	*/
	public static AllocationStrategy getStrategy(int type)
	{
		switch (type)
		{
			case AllocationType.STANDARD:
				return standardStrategy;
			case AllocationType.EXACT:
				return exactStrategy;
			case AllocationType.EXACT_MAX_ALLOWED:
				return exactMaxAllowedStrategy;
			case AllocationType.SMALL_OBJECT:
				return smallObjectStrategy;
			default:
				throw new FixedSizeException(StringHelper.concat(new String[] {"Allocation type ", EnumHelper.getName(AllocationType.class, type), " is not supported."}));
		}
	}
}
