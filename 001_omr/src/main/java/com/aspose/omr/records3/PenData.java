/*
 * Holds a pen's flags, width and unit, plus the optional settings those flags select.
 */
package com.aspose.omr.records3;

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
	/**
	 * Each set bit stands for an OptionalProperties field whose name ends in that bit's decimal
	 * value. For example, 0x20 marks int32, the dash style.
	 */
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

	/**
	 * The unit of the width.
	 */
	public final int getUnit()
	{
		return unit;
	}
	public final void setUnit( int value )
	{
		unit = value;
	}
	private int unit;

	public final OptionalProperties getOptions()
	{
		return options;
	}
	public final void setOptions( OptionalProperties value )
	{
		options = value;
	}
	/**
	 * The bits in flags are the only record of which of these settings are meaningful.
	 */
	private OptionalProperties options;
}
