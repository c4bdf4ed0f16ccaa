package com.aspose.omr.io2;

/** 
 <summary>
 Provides global setting for switching on usage of buffered stream
 </summary> <p>By default usage of buffered stream is disabled.</p>
*/
public class GlobalFlag
{
	/**
	 * A plain static field shared by all threads, with no synchronization. It starts false, so
	 * buffered streams stay off until setEnabled(true) is called.
	 */
	private static boolean enabled;
	/** 
	  <summary>
	  Checks if usage of buffered stream is enabled.
	  </summary>
	*/
	public static boolean getEnabled()
	{
		return enabled;
	}
	/** 
	  <summary>
	  Sets usage of buffered streams.
	  </summary>
	 @param value Set to true to enable usage 
				  of buffered streams, otherwise set to false.
	*/
	public static void setEnabled(boolean value)
	{
		enabled = value;
	}
}
