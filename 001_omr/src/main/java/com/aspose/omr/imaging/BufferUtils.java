/*
 * Allocates byte and int arrays under a process-wide element limit, retrying at ever smaller sizes
 * when the JVM runs out of memory. It also copies a rectangle out of a row-major byte buffer and
 * tests whether a given number of bytes could be allocated now. The limit is static and is read on
 * every attempt, so a change affects all later calls.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.MemoryLimitException;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.collections5.ObjectList;

public class BufferUtils 
{
	public static final String Guid = "fd9cb5ba-5b74-4c6f-93f3-1cce469f26f0";

	/**
	 Gets a value indicating the limit for allocating large byte and int arrays. 0 value means no limit. 
	*/
	private static int allocationLimit;

	public static int getAllocationLimit()
	{
		return allocationLimit;
	}

	public static void setAllocationLimit(int value)
	{
		allocationLimit = value;
	}
	
	/**
	 * The returned array may be shorter than bytesCount, so callers must check its length. After
	 * an OutOfMemoryError the size is divided by a divisor that doubles on each retry, e.g. 1000,
	 * then 500, 125, 15, 1. If 1 also fails, the error is rethrown.
	 */
	public static byte[] allocateBytes(long bytesCount) 
	{
		if (bytesCount <= 0)
		{
			throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");
		}

		for (long currentBytesCount = bytesCount, shrinkStepDivisor = 2; ; shrinkStepDivisor <<= 1)
		{
			try
			{
				// A positive limit is compared with the element count of the current attempt,
				// retries included; 0 or less skips the check.
				if (getAllocationLimit() > 0 && currentBytesCount > getAllocationLimit())
				{
					throw new MemoryLimitException();
				}
				return new byte[(int)currentBytesCount];
			}
			catch(OutOfMemoryError e)
			{
				long shrinkStep = currentBytesCount / shrinkStepDivisor;
				// Forces one last single-element attempt, since integer division would otherwise
				// jump straight to 0.
				if (currentBytesCount > 1 && shrinkStep == 0)
				{
					shrinkStep = 1;
				}
				currentBytesCount = shrinkStep;
				if (currentBytesCount == 0)
				{
					// nothing smaller left to try
					throw e;
				}
			}
		}
	}
	
	/**
	 * Same shrinking retry as allocateBytes, but counted in int elements, so the allocation limit
	 * bounds elements here too.
	 */
	public static int[] allocateInts(long bytesCount) {

        for (long currentBytesCount = bytesCount, shrinkStepDivisor = 2; ; shrinkStepDivisor <<= 1)
        {
            try
            {
                if (getAllocationLimit() > 0 && currentBytesCount > getAllocationLimit())
                {
                    throw new MemoryLimitException();
                }
                return new int[(int)currentBytesCount];
            }
            catch (OutOfMemoryError ex)
            {
                long shrinkStep = currentBytesCount / shrinkStepDivisor;
                if (currentBytesCount > 1 && shrinkStep == 0)
                {
                    shrinkStep = 1;
                }
                currentBytesCount = shrinkStep;
                if (currentBytesCount == 0)
                {
                    // nothing smaller left to try
                    throw ex;
                }
            }
        }
    }
	
	/**
	 * Packs rect into dst with a stride of the rectangle width. Callers must use the returned
	 * array, because it is src itself when rect covers the whole source and copyAll is false.
	 */
	public static byte[] copyRect(byte[] src, int srcStride, int srcHeight, byte[] dst, Rectangle2 rect, boolean copyAll)
	{
		int srcWidth = rect.getRight();
		int x = rect.getX();
		int y = rect.getY();
		int actualSrcHeight = rect.getBottom();
		int dstStride = rect.getWidth();
		int dstHeight = rect.getHeight();

		if (x == 0 && srcWidth == srcStride && y == 0 && actualSrcHeight == srcHeight)
		{
			if (copyAll) ArrayBase.copyRange(src, 0, dst, 0, srcStride * srcHeight);
			else dst = src;
		}
		else if (x == 0 && srcWidth == srcStride) 
		{
			// The rectangle spans full rows, so its rows are contiguous and one copy starting at
			// row y is enough.
			ArrayBase.copyRange(src, y * srcStride, dst, 0, dstStride * dstHeight);
		}
		else
		{
			// Row by row: with stride 10 and a 4x2 rect at (2,3), 4 bytes are copied from offset
			// 32 to 0, then from 42 to 4.
			int srcOffset = y * srcStride + x;
			int dstOffset = 0;
			for (int i = 0; i < dstHeight; i++, srcOffset += srcStride, dstOffset +=dstStride)
			{
				ArrayBase.copyRange(src, srcOffset, dst, dstOffset, dstStride);
			}
		}

		return dst;
	}

	/**
	 * Allocates in chunks of at most Integer.MAX_VALUE - 1; 5000000000 becomes 2147483646,
	 * 2147483646 and 705032708. A size of 0 or less returns true.
	 */
	public static boolean canAllocate(long size)
	{
		boolean result = false;
		ObjectList<byte[]> buffers=new ObjectList<byte[]>();
		try 
		{
			long remaining = size;
			while (remaining > 0)
			{
				long chunk = remaining >  Integer.MAX_VALUE - 1 ? Integer.MAX_VALUE - 1 : remaining ;
				remaining -= chunk;
				byte[] buffer = new byte[(int)chunk];
				buffers.add(buffer);
			}
			result = true;
		}
		catch(OutOfMemoryError e) 
		{
			result = false;
		}
		finally
		{
			// Clearing the entries lets every chunk be collected after the probe, whether it
			// succeeded or not.
			if (!ObjectHelper.referenceEquals(buffers, null)) 
			{
				for (int i = buffers.size() - 1; i >= 0; i--)
				{
					buffers.set(i, null);										
				}
				buffers = null;
			}			
		}

		return result;

	}
}
