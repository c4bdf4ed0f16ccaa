package com.aspose.omr.allocation;

import com.aspose.omr.bitmap.IntRectangle;

/** 
 Provides allocation strategy which is required to obey.

*/
public interface AllocationStrategy
{
	/** 
	 Gets the maximum count values allocation limit.
	 
	 @param type Type of the object to allocate.
	 @param count Requested count of the values.
	*/
	<T> long limitCount(java.lang.Class<T> type, long count);

	/** 
	 Allocates the requested number of bytes.
	 
	 @param count Requested count of the bytes.
	*/
	byte[] allocateBytes(int count);

	/** 
	 Allocates requested array, might return smaller array in case of limitations.
	 
	 @param type Type of data requested to allocate.
	 @param width Requested width of the image part.
	 @param height Requested height of the image part.
	*/
	<T> ObjectBatch<T> allocateArray(java.lang.Class<T> type, int width, int height);

	/** 
	 Determines whether new memory of the requested size can be allocated.
	 
	 @param size Count of bytes to allocate.
	*/
	boolean canAllocate(long size);

	/** 
	 Creates tile iterator which splits the source region into several tiles.
	 
	 @param type Type of the data to allocate.
	 @param region Region of an image to allocate.
	*/
	<T> TileIterator createTileIterator(java.lang.Class<T> type, IntRectangle region);
}
