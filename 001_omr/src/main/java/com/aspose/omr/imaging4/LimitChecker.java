package com.aspose.omr.imaging4;

class LimitChecker
{
	// Throws when the size exceeds any configured (positive) limit.
	static void checkLimit(long size)
	{
		// Both limits are read on every call, so a changed limit applies to the next check.
		if (RasterAllocator.getMaxPixels() > 0 && size > RasterAllocator.getMaxPixels() || MemoryUtils.getAllocationLimit() > 0 && size > MemoryUtils.getAllocationLimit())
		{
			throw new InsufficientMemoryException();
		}
	}
}
