/*
 * Record linking a Chunk to an int index; the chunk reference is stored as given and starts null.
 */
package com.aspose.omr.records3;

public class Entry extends DataRecord
{
	public final Chunk getChunk()
	{
		return chunk;
	}
	public final void setChunk( Chunk value )
	{
		chunk = value;
	}
	private Chunk chunk;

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
