/*
 * BaseRecord with a String label, int sequence, start, end and count, and a float weight. The
 * setters check nothing, so start need not precede end and count is not derived from them. label
 * starts null.
 */
package com.aspose.omr.records3;

public class Record extends BaseRecord
{
	public final String getLabel()
	{
		return label;
	}
	public final void setLabel( String value )
	{
		label = value;
	}
	private String label;

	public final int getSequence()
	{
		return sequence;
	}
	public final void setSequence( int value )
	{
		sequence = value;
	}
	private int sequence;

	public final int getStart()
	{
		return start;
	}
	public final void setStart( int value )
	{
		start = value;
	}
	private int start;

	public final int getEnd()
	{
		return end;
	}
	public final void setEnd( int value )
	{
		end = value;
	}
	private int end;

	public final int getCount()
	{
		return count;
	}
	public final void setCount( int value )
	{
		count = value;
	}
	private int count;

	public final float getWeight()
	{
		return weight;
	}
	public final void setWeight( float value )
	{
		weight = value;
	}
	private float weight;
}
