package com.aspose.omr.records3;

/**
 * A path region.
 */
public final class PathRegion extends RegionData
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
}
