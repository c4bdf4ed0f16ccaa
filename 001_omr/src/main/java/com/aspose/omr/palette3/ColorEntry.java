/*
 * Mutable int color, overwritten in place with its nearest palette color.
 */
package com.aspose.omr.palette3;

class ColorEntry
{
	private int value;

	public ColorEntry(int clr)
	{
		setValue(clr);
	}

	public final int getValue()
	{
		return value;
	}
	public final void setValue(int value)
	{
		this.value = value;
	}
}
