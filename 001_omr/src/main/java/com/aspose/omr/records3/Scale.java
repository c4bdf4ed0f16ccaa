/*
 * Record with float x and y scale factors and an int unit code. All three start at zero until set,
 * and the unit code is stored without checking it against any set of values.
 */
package com.aspose.omr.records3;

public final class Scale extends DataRecord
{
	public final float getScaleX()
	{
		return scaleX;
	}
	public final void setScaleX( float value )
	{
		scaleX = value;
	}
	private float scaleX;

	public final float getScaleY()
	{
		return scaleY;
	}
	public final void setScaleY( float value )
	{
		scaleY = value;
	}
	private float scaleY;

	public final int getUnitCode()
	{
		return unitCode;
	}
	public final void setUnitCode( int value )
	{
		unitCode = value;
	}
	private int unitCode;
}
