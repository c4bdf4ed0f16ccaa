package com.aspose.omr.allocation;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;

/**
 Allocates memory in limited size of chunks.

*/
class SmallObjectStrategy implements AllocationStrategy
{
	/**
	 * This is the byte cap per allocation. getLimit lowers it when MemoryUtils sets a smaller
	 * positive limit.
	 */
	private static final int DEFAULT_LIMIT =  84000;

	/** 
	 Gets the maximum count values allocation limit.
	 
	 @param type Type of the object to allocate.
	 @param count Requested count of the values.
	*/
	@Override
	public final <T> long limitCount(java.lang.Class<T> type, long count)
	{
		// Caps the count by how many elements fit in the byte limit. For example, 84000 bytes of
		// 4-byte elements allows at most 21000.
		return MathHelper.min(getLimit() / (long)TypeSizeCalculator.computeSize(com.aspose.omr.flags.TypeUtil.getType(type)), count);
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
		long count = width * height;

		if (count * (long)TypeSizeCalculator.computeSize(com.aspose.omr.flags.TypeUtil.getType(type)) <= getLimit())
		{
			Object array = com.aspose.omr.flags.TypeUtil.newArray(type, (int)count);
			return new ObjectBatch<T>(width, height, (T[])array);
		}
		else
		{
			// The request is too big for one lot, so whole rows are allocated instead. With 4-byte
			// elements 21000 objects fit, so width 1000 gives 21 rows per lot.
			int objectsInLot = getLimit() / TypeSizeCalculator.computeSize(com.aspose.omr.flags.TypeUtil.getType(type));
			int linesInLot = objectsInLot / width;

			if (linesInLot > 0)
			{
				Object array = com.aspose.omr.flags.TypeUtil.newArray(type, objectsInLot);
				return new ObjectBatch<T>(width, linesInLot, (T[])array);
			}
			else
			{
				// Not even one row fits. Since objectsInLot is below width, rest equals
				// objectsInLot and the batch is one partial row.
				Object array = com.aspose.omr.flags.TypeUtil.newArray(type, objectsInLot);
				int rest = objectsInLot % width;
				return new ObjectBatch<T>(rest, 1, (T[])array);
			}
		}
	}

	/** 
	 Determines whether new memory of the requested size can be allocated.
	 
	 @param size Count of bytes to allocate.
	*/
	@Override
	public final boolean canAllocate(long size)
	{
		// Compared in bytes against the same limit used for arrays.
		return size <= com.aspose.omr.flags.TypeUtil.convert(getLimit(), 9);
	}

	/** 
	 Creates tile iterator which splits the source region into several tiles.
	 
	 @param type Type of the data to allocate.
	 @param region Region of an image to allocate.
	*/
	@Override
	public final <T> TileIterator createTileIterator(java.lang.Class<T> type, IntRectangle region)
	{
		// Same split as allocateArray, expressed as tile sizes over the region.
		long count = (long)(region.getWidth() * region.getHeight());

		if (count * (long)TypeSizeCalculator.computeSize(com.aspose.omr.flags.TypeUtil.getType(type)) <= getLimit())
		{
			return new TileIterator(region.copy(), region.getWidth(), region.getHeight());
		}
		else
		{
			int objectsInLot = getLimit() / TypeSizeCalculator.computeSize(com.aspose.omr.flags.TypeUtil.getType(type));
			int linesInLot = objectsInLot / region.getWidth();

			if (linesInLot > 0)
			{
				return new TileIterator(region.copy(), region.getWidth(), linesInLot);
			}

			int rest = objectsInLot % region.getWidth();
			return new TileIterator(region.copy(), rest, 1);
		}
	}

	/**
	 * Never exceeds DEFAULT_LIMIT; a zero or negative MemoryUtils limit means no override.
	 */
	private int getLimit()
	{
		if (com.aspose.omr.imaging4.MemoryUtils.getAllocationLimit() > 0 && com.aspose.omr.imaging4.MemoryUtils.getAllocationLimit() < DEFAULT_LIMIT)
		{
			return com.aspose.omr.imaging4.MemoryUtils.getAllocationLimit();
		}
		else
		{
			return DEFAULT_LIMIT;
		}
	}
}
