/*
 * Record pairing a Binding with an int index; the binding starts null.
 */
package com.aspose.omr.records3;

public class Slot extends DataRecord
{
	public final Binding getBinding()
	{
		return binding;
	}
	public final void setBinding( Binding value )
	{
		binding = value;
	}
	private Binding binding;

	public final int getIndex()
	{
		return index;
	}
	public final void setIndex( int value )
	{
		index = value;
	}
	private int index;
}
