/*
 * Holds a region's node count next to its node array; the two are set separately, and nothing here
 * checks that size equals the array length.
 */
package com.aspose.omr.records3;

/**
 * A region object: the node count (size) and its nodes, intersected in order.
 */
public final class RegionRecord extends BaseRecord
{
	public final int getSize()
	{
		return size;
	}
	public final void setSize( int value )
	{
		size = value;
	}
	private int size;

	public final ObjectType[] getObjects()
	{
		return objects;
	}
	public final void setObjects( ObjectType[] value )
	{
		objects = value;
	}
	private ObjectType[] objects;
}
