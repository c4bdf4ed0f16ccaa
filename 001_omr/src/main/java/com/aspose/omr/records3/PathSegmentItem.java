/*
 * Holds a one-byte point type entry as an int.
 */
package com.aspose.omr.records3;

/**
 * A point type entry of a path, one byte.
 */
public final class PathSegmentItem extends ChunkItem
{
	public final int getFlags()
	{
		return flags;
	}
	public final void setFlags( int value )
	{
		flags = value;
	}
	private int flags;
}
