package com.aspose.omr.io2;

import com.aspose.omr.System.EnumBase;

/** 
 Describes mode of access for {@link BufferedStream} class.
*/
public final class StreamMode extends EnumBase
{
	/** 
	 No access mode
	*/
	public static final int NONE = 0;
	/** 
	 Input (read) mode
	*/
	public static final int INPUT = 1;
	/** 
	 Output (write) mode
	*/
	public static final int OUTPUT = 2;
	/**
	 * Registers the constant names with EnumBase. The numbers must match NONE, INPUT and OUTPUT,
	 * which the BufferedStream constructors pass as raw 0, 1 and 2.
	 */
	static
	{
		EnumBase.register(new EnumBase.EnumBuilder(StreamMode.class, Integer.class)
		{
			{
				add("None", 0L);
				add("Input", 1L);
				add("Output", 2L);
			}
		});
	}
	private StreamMode()
	{
	}
}
