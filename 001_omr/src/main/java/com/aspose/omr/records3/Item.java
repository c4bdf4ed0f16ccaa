/*
 * Record pairing a Binding with an int position; the binding starts null and is stored as given.
 */
package com.aspose.omr.records3;

public class Item extends DataRecord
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

	public final int getPosition()
	{
		return position;
	}
	public final void setPosition( int value )
	{
		position = value;
	}
	private int position;
}
