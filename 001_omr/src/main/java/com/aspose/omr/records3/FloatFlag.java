/*
 * Holds a float and a boolean flag that are set independently, defaulting to 0 and false.
 */
package com.aspose.omr.records3;

/**
 * A float value with an on/off flag, such as a blur radius and whether edges expand.
 */
public class FloatFlag extends Shape2
{
	public final float getValue()
	{
		return value;
	}
	public final void setValue( float value )
	{
		this.value = value;
	}
	private float value;

	public final boolean getEnabled()
	{
		return enabled;
	}
	public final void setEnabled( boolean value )
	{
		enabled = value;
	}
	private boolean enabled;
}
