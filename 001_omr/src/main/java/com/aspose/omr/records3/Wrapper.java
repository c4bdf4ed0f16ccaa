/*
 * BaseRecord wrapping one InnerRecord together with an int mode that the class stores but does not
 * interpret.
 */
package com.aspose.omr.records3;

public final class Wrapper extends BaseRecord
{
	public final InnerRecord getInner()
	{
		return inner;
	}
	public final void setInner( InnerRecord value )
	{
		inner = value;
	}
	private InnerRecord inner;

	public final int getMode()
	{
		return mode;
	}
	public final void setMode( int value )
	{
		mode = value;
	}
	private int mode;
}
