package com.aspose.omr.allocation;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.internal.OutOfMemoryException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.collections5.Collection2;
import com.aspose.omr.collections5.ObjectList;

/**
 Allocates the requested amount of memory.

*/
class StandardStrategy implements AllocationStrategy
{
	/** 
	 Gets the maximum count values allocation limit. Not supported for this strategy.
	 
	 @param type Type of the object to allocate.
	 @param count Requested count of the values.
	*/
	@Override
	public final <T> long limitCount(java.lang.Class<T> type, long count)
	{
		// Unsupported, since this strategy imposes no count limit.
		throw new NotSupportedException();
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
	 Allocates requested array, might return smaller array in case of limitations.
	 
	 @param type Type of data requested to allocate.
	 @param width Requested width of the image part.
	 @param height Requested height of the image part.
	*/
	@Override
	public final <T> ObjectBatch<T> allocateArray(java.lang.Class<T> type, int width, int height)
	{
		// Retries with smaller shapes on OutOfMemoryError; the returned batch reports the shape
		// actually allocated.
		Object array = null;
		int divider = 2;
		int versionWidth = width;
		int versionHeight = height;

		while (array == null)
		{
			try
			{
				int size = versionWidth * versionHeight;
				// A positive RasterAllocator.getMaxPixels refuses larger requests before anything
				// is allocated.
				if (com.aspose.omr.imaging4.RasterAllocator.getMaxPixels() > 0 && size > com.aspose.omr.imaging4.RasterAllocator.getMaxPixels())
				{
					throw new OutOfMemoryException();
				}

				array = com.aspose.omr.flags.TypeUtil.newArray(type, size);
			}
			catch (OutOfMemoryError error)
			{
				// Shrink the height first, then the width, until the allocation succeeds
				if (versionHeight > 1)
				{
					versionHeight /= divider;
					if (versionHeight <= 1)
					{
						divider = 1;
						versionHeight = 1;
					}
				}
				else if (versionWidth > 1)
				{
					versionWidth /= divider;
					if (versionWidth < 1)
					{
						versionWidth = 1;
					}
				}
				else
				{
					throw error;
				}

				// The divider grows on each failure, so shrinking speeds up: height 100 becomes
				// 50, then 12, then 1. Reaching 1 resets the divider, so width shrinks by halves
				// first.
				divider <<= 1;
			}
		}

		return new ObjectBatch<T>(versionWidth, versionHeight, (T[])array);
	}

	/** 
	 Determines whether new memory of the required size can be allocated.
	 
	 @param size Requested size of the amount if bytes to allocate.
	*/
	@Override
	public final boolean canAllocate(long size)
	{
		// Probes by really allocating the bytes, all held at once, in chunks that fit a Java
		// array. For example, 5000000000 bytes takes chunks of 2147483646, 2147483646 and
		// 705032708. A zero or negative size returns true.
		boolean success = false;
		Collection2<byte[]> temporaryList = new ObjectList<byte[]>();

		try
		{
			long restCount = size;
			while (restCount > 0)
			{
				long portion = restCount;
				if (portion > 2147483646)
				{
					portion = com.aspose.omr.flags.TypeUtil.convert(2147483646, 9);
				}

				restCount -= portion;
				temporaryList.add(new byte[(int)portion]);
			}

			success = true;
		}
		catch (OutOfMemoryError error)
		{
		}

		finally
		{
			// Drops the chunk references so the probe memory can be reclaimed whether or not it
			// succeeded.
			for (int index = temporaryList.size() - 1; index >= 0; index--)
			{
				temporaryList.set(index, null);
			}
		}

		return success;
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
