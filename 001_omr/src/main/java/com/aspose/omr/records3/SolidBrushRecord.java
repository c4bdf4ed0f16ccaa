package com.aspose.omr.records3;

/**
 * A solid brush: one ARGB color code.
 */
public final class SolidBrushRecord extends PayloadRecord
{
	public final int getColorCode()
	{
		return colorCode;
	}
	public final void setColorCode( int value )
	{
		colorCode = value;
	}
	private int colorCode;
}
