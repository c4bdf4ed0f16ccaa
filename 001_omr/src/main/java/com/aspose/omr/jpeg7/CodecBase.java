/*
 * Abstract base holding render settings, codec settings and a channel count for codec subclasses,
 * exposed through final accessors that store and return the values without checks.
 */
package com.aspose.omr.jpeg7;

import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.jpeg6.CodecSettings;

public abstract class CodecBase
{
	protected RenderSettings data;
	protected int channels;
	protected CodecSettings filter;

	public final RenderSettings getData()
	{
		return data;
	}
	
	public final void setData(RenderSettings value)
	{
		data = value;
	}

	public final CodecSettings getFilter()
	{
		return filter;
	}
	
	public final void setFilter(CodecSettings value)
	{
		filter = value;
	}
	
	public final int getChannels()
	{
		return channels;
	}
	
	public final void setChannels(int value)
	{
		channels = value;
	}
}
