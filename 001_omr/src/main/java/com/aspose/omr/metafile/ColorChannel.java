/*
 * Integer constants for the C, M, Y and K color channels plus an end marker, registered with
 * EnumBase along with a name for each value.
 */
package com.aspose.omr.metafile;

import com.aspose.omr.System.EnumBase;

public final class ColorChannel extends EnumBase
{
	/**
	 * C channel
	 */
	public static final int CHANNEL_C = 0;

	/**
	 * M channel
	 */
	public static final int CHANNEL_M = 1;

	/**
	 * Y channel.
	 */
	public static final int CHANNEL_Y = 2;

	/**
	 * K channel
	 */
	public static final int CHANNEL_K = 3;

	/**
	 * Non-valid channel
	 */
	public static final int CHANNEL_LAST = 4;

	static
	{
		EnumBase.register(new EnumBase.EnumBuilder(ColorChannel.class, Integer.class)
		{
			{
				addValue("ColorChannelC", CHANNEL_C);
				addValue("ColorChannelM", CHANNEL_M);
				addValue("ColorChannelY", CHANNEL_Y);
				addValue("ColorChannelK", CHANNEL_K);
				// The end marker is registered like a real channel; its value 4 equals the number
				// of real channels, 0 through 3.
				addValue("ColorChannelLast", CHANNEL_LAST);
			}
		});
	}


}
