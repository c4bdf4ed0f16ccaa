/*
 * Record pairing an int index with an Anchor target; both setters store their input unchecked, and
 * target starts null.
 */
package com.aspose.omr.records3;

public class Binding extends BaseRecord
{
	public final int getIndex()
	{
		return index;
	}
	public final void setIndex( int value )
	{
		index = value;
	}
	private int index;

	public final Anchor getTarget()
	{
		return target;
	}
	public final void setTarget( Anchor value )
	{
		target = value;
	}
	private Anchor target;
}
