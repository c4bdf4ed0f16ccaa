/*
 * Holds the single int color of a solid brush.
 */
package com.aspose.omr.records3;

/**
 * A solid brush: its ARGB color.
 */
public final class BrushRecord extends PayloadRecord
{
	public final int getValue()
	{
		return value;
	}
	public final void setValue( int value )
	{
		this.value = value;
	}
	private int value;
}
