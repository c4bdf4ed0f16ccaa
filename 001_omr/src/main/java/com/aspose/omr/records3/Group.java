/*
 * Record pairing an int order with a Chunk reference; Link uses this type as its target.
 */
package com.aspose.omr.records3;

public class Group extends DataRecord
{
	public final int getOrder()
	{
		return order;
	}
	public final void setOrder( int value )
	{
		order = value;
	}
	private int order;

	public final Chunk getChunk()
	{
		return chunk;
	}
	public final void setChunk( Chunk value )
	{
		chunk = value;
	}
	private Chunk chunk;
}
