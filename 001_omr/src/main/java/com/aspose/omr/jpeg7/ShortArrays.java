package com.aspose.omr.jpeg7;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.runtime.Debug;
import com.aspose.omr.xmp.XmpBaseException;

/// <summary>
/// Static methods for arrays of short
/// </summary>
public class ShortArrays
{
	// The unpacked count used in a packed block
	private static int _unpackedCount = 64;
	// the length of a packed block.
	private static int _blockCount = 8;

	/**
	 Extracts the first column of an 8x8 block when all other values are zero.
	 @param values Input 64-value block.
	 @param data Receives the 8 values of the first column.
	 @return true if the extraction succeeded. 
	*/
	public static boolean unpackColumn(short[] values, short[][] data)
	{
		// A false return from the length check leaves data[0] null. A false return from a nonzero
		// entry leaves it partly filled.
		data[0] = null;
		if (values == null)
			throw new ArgumentNullException("data");

		if (values.length != _unpackedCount)
			return false;

		data[0] = new short[_blockCount];

		for (int i = 0; i < values.length; i++)
		{
			// Indices 0, 8, ..., 56 form the first column, and i >> 3 is the row.
			if ((i & (_blockCount - 1)) == 0)
			{
				data[0][i >> 3] = values[i];
			}
			else if (values[i] != 0)
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Expand packed - writes the 8 packed values into the first column of the 8x8 block.
	 * @param packedData Input short array.
	 * @param data Output block.
	 * @return false if the input does not hold 8 values.
	 */
	public static boolean expandPacked(short[] packedData, short[] data)
	{
		if (packedData == null)
			throw new ArgumentNullException("packedData");

		if (packedData.length != _blockCount)
			return false;

		// Only the eight first-column entries are written, and every other entry keeps its earlier
		// value.
		Debug.assertTrue(data.length == _unpackedCount);

		for (int i = 0; i < packedData.length; ++i)
		{
			data[i << 3] = packedData[i];
		}
		return true;
	}

	/**
	 * Returns the buffer truncated to contain no terminal zeros.
	 * @param data Input array of shorts.
	 * @return A shorter array output of shorts.
	 */
	public static short[] trimTrailingZeros(short[] data)
	{
		if (data == null)
			throw new ArgumentNullException("data");

		short[] result = new short[0];

		if (data.length < 2)
		{
			if (data.length == 1)
			{
				result = new short[1];
				result[0] = data[0];
			}

			return result;
		}

		int counter = 0;
		// The loop stops at index 1, so the first element is always kept. [5, 0, 0] gives [5], and
		// [0, 0] gives [0].
		for (int idx = data.length - 1; idx != 0; idx--)
		{
			// Count only zeros
			if (data[idx] != 0)
			{
				break;
			}

			counter++;
		}

		result = new short[data.length - counter];

		for (int i = 0; i < result.length; i++)
			result[i] = data[i];

		return result;
	}

	public static void copyInto(short[] sourcedata, int unpackedCount, short[] data)
	{
		if (sourcedata == null)
			throw new ArgumentNullException("data");

		// A shorter source leaves the tail of data unchanged.
		if (sourcedata.length > unpackedCount)
			throw new XmpBaseException("Data length is greater than unpacked length");

		Debug.assertTrue(data.length == unpackedCount);
		for (int i = 0; i < sourcedata.length; i++)
		{
			data[i] = sourcedata[i];
		}
	}
}
