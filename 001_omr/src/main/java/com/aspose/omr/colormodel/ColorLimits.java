/*
 * LoadOptions subclass with one int limit. Each new instance copies the shared static default,
 * which is Integer.MAX_VALUE unless setDefaultLimit changed it earlier.
 */
package com.aspose.omr.colormodel;

import com.aspose.omr.imaging4.LoadOptions;

public class ColorLimits extends LoadOptions
{
	private int limit = defaultLimit;

	public final int getLimit()
	{
		return limit;
	}

	public final void setLimit(int value)
	{
		limit = value;
	}

	static int getDefaultLimit()
	{
		return defaultLimit;
	}

	static void setDefaultLimit(int value)
	{
		defaultLimit = value;
	}

	private static int defaultLimit = Integer.MAX_VALUE;
}
