package com.aspose.omr.records3;

import com.aspose.omr.imaging.NodeRef;

/**
 * Pen data: the flags select the optional settings in the options.
 */
public final class PenData extends BaseRecord
{
	public final int getFlags()
	{
		return flags;
	}
	public final void setFlags( int value )
	{
		flags = value;
	}
	private int flags;

	public final float getWidth()
	{
		return width;
	}
	public final void setWidth( float value )
	{
		width = value;
	}
	private float width;

	public final NodeRef getTransform()
	{
		return transform;
	}
	public final void setTransform( NodeRef value )
	{
		transform = value;
	}
	private NodeRef transform;

	public final PenOptions getOptions()
	{
		return options;
	}
	public final void setOptions( PenOptions value )
	{
		options = value;
	}
	private PenOptions options;
}
