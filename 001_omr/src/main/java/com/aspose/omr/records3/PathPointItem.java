/*
 * Holds one run-length point type entry as an int.
 */
package com.aspose.omr.records3;

/**
 * A run-length point type entry of a path; the low byte is the point type.
 */
public final class PathPointItem extends ChunkItem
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
