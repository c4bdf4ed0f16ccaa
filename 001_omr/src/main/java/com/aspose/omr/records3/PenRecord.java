/*
 * Holds a pen object as a brush wrapper together with the pen data.
 */
package com.aspose.omr.records3;

/**
 * A pen object: the brush and the pen data.
 */
public final class PenRecord extends BaseRecord
{
	public final Counted getBrush()
	{
		return brush;
	}
	public final void setBrush( Counted value )
	{
		brush = value;
	}
	private Counted brush;

	public final PenData getData()
	{
		return data;
	}
	public final void setData( PenData value )
	{
		data = value;
	}
	private PenData data;
}
