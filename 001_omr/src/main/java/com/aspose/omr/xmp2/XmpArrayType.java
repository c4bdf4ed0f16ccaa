package com.aspose.omr.xmp2;

import com.aspose.omr.System.EnumBase;

/** 
 Defines the various kind of array of values
*/
public final class XmpArrayType extends EnumBase
{
	/** 
	 Represents the unordered type of array
	*/
	public static final int UNORDERED = 0;
	/** 
	 Represents the ordered Type Array
	*/
	public static final int ORDERED = 1;
	/** 
	 Represent the Alternate Type Array
	*/
	public static final int ALTERNATIVE = 2;

	static
	{ 
		// The registered names and values must stay in step with the int constants above.
		EnumBase.register(new EnumBase.EnumBuilder(XmpArrayType.class, Integer.class)
			{ 
				{
					addConstant("UNORDERED", 0L);
					addConstant("ORDERED", 1L);
					addConstant("ALTERNATIVE", 2L);
				}
			}); 
	}

	/**
	 * Never instantiated; callers use the int constants.
	 */
	private XmpArrayType()
	{
	}
}
