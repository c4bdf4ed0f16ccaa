package com.aspose.omr.records3;

/**
 * The optional settings of a pen; PenData flag bits say which are set.
 */
public final class PenOptions extends BaseRecord
{
	public final int getPaintCode()
	{
		return paintCode;
	}
	public final void setPaintCode( int value )
	{
		paintCode = value;
	}
	private int paintCode;

	public final int getStartCap()
	{
		return startCap;
	}
	public final void setStartCap( int value )
	{
		startCap = value;
	}
	private int startCap;

	public final int getEndCap()
	{
		return endCap;
	}
	public final void setEndCap( int value )
	{
		endCap = value;
	}
	private int endCap;

	public final int getLineJoin()
	{
		return lineJoin;
	}
	public final void setLineJoin( int value )
	{
		lineJoin = value;
	}
	private int lineJoin;

	public final float getMiterLimit()
	{
		return miterLimit;
	}
	public final void setMiterLimit( float value )
	{
		miterLimit = value;
	}
	private float miterLimit;

	public final int getDashStyle()
	{
		return dashStyle;
	}
	public final void setDashStyle( int value )
	{
		dashStyle = value;
	}
	private int dashStyle;

	public final int getDashCap()
	{
		return dashCap;
	}
	public final void setDashCap( int value )
	{
		dashCap = value;
	}
	private int dashCap;

	public final int getAlignment()
	{
		return alignment;
	}
	public final void setAlignment( int value )
	{
		alignment = value;
	}
	private int alignment;

	public final FloatData getDashPattern()
	{
		return dashPattern;
	}
	public final void setDashPattern( FloatData value )
	{
		dashPattern = value;
	}
	private FloatData dashPattern;

	public final float[] getCompound()
	{
		return compound;
	}
	public final void setCompound( float[] value )
	{
		compound = value;
	}
	private float[] compound;

	public final int getPaintInfo()
	{
		return paintInfo;
	}
	public final void setPaintInfo( int value )
	{
		paintInfo = value;
	}
	private int paintInfo;

	public final Slot getCustomStartCapRef()
	{
		return customStartCapRef;
	}
	public final void setCustomStartCapRef( Slot value )
	{
		customStartCapRef = value;
	}
	private Slot customStartCapRef;

	public final Item getCustomEndCapRef()
	{
		return customEndCapRef;
	}
	public final void setCustomEndCapRef( Item value )
	{
		customEndCapRef = value;
	}
	private Item customEndCapRef;
}
