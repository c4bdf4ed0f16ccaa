package com.aspose.omr.records3;

import com.aspose.omr.imaging.ColorStop;

/**
 * A path gradient boundary given as points.
 */
public final class StopArray extends BaseRecord
{
	public final ColorStop[] getStops()
	{
		return stops;
	}
	public final void setStops( ColorStop[] value )
	{
		stops = value;
	}
	private ColorStop[] stops;
}
