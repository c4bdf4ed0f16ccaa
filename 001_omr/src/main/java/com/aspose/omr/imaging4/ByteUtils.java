package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.internal.IndexOutOfRangeException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.Registry;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.reflection.RuntimeTypeProvider;
import com.aspose.omr.xmp.XmpBaseException;

/** 
 Contains utility functions
*/
public class ByteUtils
{
	private static final Object LOCK = new Object();


	private static final ByteKeyedMap<Object, String> stringCache = new ByteKeyedMap<Object, String>();
	private static Registry registry = new Registry();

	static Registry getRegistry()
	{
		return registry;
	}

	/** 
	 Truncate specified string at first character 0
	 @param inputString source string
	 @return truncated string.
	*/
	public static String truncateAtNull(String inputString)
	{
		String result = inputString;
		final int pos = StringHelper.indexOfChar(inputString, '\u0000');
		if (pos >= 0)
		{
			result = StringHelper.substring(inputString, 0, pos);
		}

		return result;
	}

	public static int indexOf(byte[] sourceArray, int startIndex, byte[] subArray, int subStartIndex, int subArrayCountItems)
	{
		if (sourceArray == null || sourceArray.length == 0)
		{
			throw new ArgumentNullException("sourceArray", "Argument can not be null or zero-length");
		}

		if (subArray == null || subArray.length == 0)
		{
			throw new ArgumentNullException("subArray", "Argument can not be null or zero-length");
		}

		if (subStartIndex < 0 || subStartIndex >= subArray.length)
		{
			throw new IndexOutOfRangeException("Subarray index must be between 0 and subArray.Length");
		}

		if (startIndex < 0 || startIndex >= sourceArray.length)
		{
			throw new IndexOutOfRangeException("Start index must be between 0 and sourceArray.Length");
		}
		if (subArrayCountItems <= 0 || subArrayCountItems > (subArray.length - subStartIndex))
		{
			throw new IndexOutOfRangeException("subArrayCountItems must be non negative and not greater than array length from subArrayStartIndex to end");
		}

		final int length = sourceArray.length;
		final int subEnd = subStartIndex + subArrayCountItems;
		int idx = startIndex;
		while (idx < length)
		{
			int tmpIndex = idx;
			int subIndex = subStartIndex;
			while (subIndex < subEnd && idx < length && sourceArray[idx] == subArray[subIndex])
			{
				idx++;
				subIndex++;
			}

			if (subIndex == subEnd)
			{
				return tmpIndex;
			}

			idx = tmpIndex + 1;
		}

		return -1;
	}

	public static boolean arraysEqual(byte[] a, byte[] b)
	{
		if (a.length != b.length)
		{
			return false;
		}

		for (int i = 0, length = a.length; i < length; i++)
		{
			if ((a[i] & 0xFF) != (b[i] & 0xFF))
			{
				return false;
			}
		}

		return true;
	}

	public static boolean regionsWithinTolerance(byte[] a, int a_offset, byte[] b, int b_offset, int count, int tolerance)
	{
		if ((a_offset + count) > a.length)
		{
			throw new XmpBaseException("Attempt to get data out of bounds of the first array.");
		}

		if ((b_offset + count) > b.length)
		{
			throw new XmpBaseException("Attempt to get data out of bounds of the second array.");
		}

		for (int i = 0; i < count; ++i)
		{
			if (MathHelper.abs((a[a_offset + i] & 0xFF) - (b[b_offset + i] & 0xFF)) > tolerance)
			{
				return false;
			}
		}

		return true;
	}

	/** 
	 Calculate ceil division.
	 @param a the dividend
	 @param b the divisor
	 @return the quotient rounded up, or 1 when b is not positive or a is not greater than b
	*/
	public static long ceilDiv(long a, int b)
	{
		long res = 1;
		if (b > 0 && a > b)
		{
			if (a % b != 0)
			{
				res = a / b + 1;
			}
			else
			{
				res = a / b;
			}
		}

		return res;
	}

	static boolean isAvailable(RuntimeTypeProvider type)
	{
		synchronized (LOCK)
		{
			return true;
		}
	}
}
