package com.aspose.omr.allocation;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.IntRectangle;

/**
 Allocates the exact requested size for the object.

*/
class ExactMaxAllowedStrategy implements AllocationStrategy
{
	/** 
	 Gets the maximum count values allocation limit.
	 
	 @param type Type of the object to allocate.
	 @param count Requested count of the values.
	*/
	@Override
	public final <T> long limitCount(java.lang.Class<T> type, long count)
	{
		// No cap applies; the requested count comes back unchanged.
		return count;
	}

	/** 
	 Allocates the requested number of bytes.
	 
	 @param count Requested count of the bytes.
	*/
	@Override
	public byte[] allocateBytes(int count)
	{
		return new byte[count];
	}

	/** 
	 Not supported for this strategy.
	 
	 @param type Type of data requested to allocate.
	 @param width Requested width of the image part.
	 @param height Requested height of the image part.
	*/
	@Override
	public final <T> ObjectBatch<T> allocateArray(java.lang.Class<T> type, int width, int height)
	{
		// Only limitCount and allocateBytes work for this strategy. Batches come from the standard
		// or small-object strategy, and tiles only from small-object.
		throw new NotSupportedException();
	}

	/** 
	 Not supported for this strategy.
	 
	 @param size Count of bytes to allocate.
	*/
	@Override
	public final boolean canAllocate(long size)
	{
		throw new NotSupportedException();
	}

	/** 
	 Not supported for this strategy.
	 
	 @param type Type of the data to allocate.
	 @param region Region of an image to allocate.
	*/
	@Override
	public final <T> TileIterator createTileIterator(java.lang.Class<T> type, IntRectangle region)
	{
		throw new NotSupportedException();
	}
}
