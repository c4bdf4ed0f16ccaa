package com.aspose.omr.imaging4;

import com.aspose.omr.System.EnumBase;

/** 
 Specifies recovery mode for damaged data.
*/
public final class RecoverMode extends EnumBase
{
	static
	{
		// Each name registered here must carry the same value as the matching int constant below.
		// Keep the two lists in step when adding a mode.
		register(new EnumBuilder(RecoverMode.class, Integer.class)
		{{
				addValue("None",0L);
				addValue("ConsistentRecover",1L);
				addValue("MaximalRecover",2L);
			}});
	}
	private RecoverMode()
	{
	}
	/** 
	 No recover mode.
	*/
	public static final int NONE = 0;

	/** 
	 Consistent recovery of the damaged data.
	*/
	public static final int CONSISTENT_RECOVER = 1;

	/** 
	 Maximal recovery of the damaged data.
	*/
	public static final int MAXIMAL_RECOVER = 2;
}
