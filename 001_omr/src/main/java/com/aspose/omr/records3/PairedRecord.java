/*
 * Holds the two child region nodes of a combining node, along with an int index, so region nodes
 * can nest to any depth through ObjectType and PairedRecord.
 */
package com.aspose.omr.records3;

/**
 * Two region nodes that the node type combines (union, intersect, xor, exclude, complement).
 */
public final class PairedRecord extends ObjectBody
{
	public final ObjectType getFirst()
	{
		return first;
	}
	public final void setFirst( ObjectType value )
	{
		first = value;
	}
	/**
	 * Null until setFirst is called; the same applies to second.
	 */
	private ObjectType first;

	public final ObjectType getSecond()
	{
		return second;
	}
	public final void setSecond( ObjectType value )
	{
		second = value;
	}
	private ObjectType second;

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
