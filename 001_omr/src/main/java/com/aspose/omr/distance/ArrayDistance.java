/*
 * Counts the positions where two equal-length arrays disagree: bytes by exact inequality, ints and
 * floats when their absolute difference exceeds a threshold. Each method throws ArgumentException
 * when the lengths differ.
 */
package com.aspose.omr.distance;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.MathHelper;

class ArrayDistance
{
	public static int countDifferentBytes(byte[] left, byte[] right)
	{
		if (left.length != right.length)
		{
			throw new ArgumentException("Arrays must be same size");
		}
		int nerrs = 0;
		for (int i = 0; i < left.length; i++)
			if (left[i] != right[i])
				nerrs++;
		return nerrs;
	}
	
	public static int countWithinIntTolerance(int[] left, int[] right, int threshold)
	{
		if (left.length != right.length)
		{
			throw new ArgumentException("Arrays must be same size");
		}
		int nerrs = 0;
		for (int i = 0; i < left.length; i++)
		{
			// Only a difference strictly above threshold counts, so with threshold 2 the values 5
			// and 3 differ by 2 and are not counted.
			if (threshold < MathHelper.abs(left[i] - right[i]))
			{
				nerrs++;
			}
		}
		return nerrs;
	}
	public static int countWithinFloatTolerance(float[] left, float[] right, float threshold)
	{
		if (left.length != right.length)
		{
			throw new ArgumentException("Arrays must be same size");
		}
		int nerrs = 0;
		for (int i = 0; i < left.length; i++)
		{
			if (threshold < MathHelper.abs(left[i] - right[i]))
			{
				nerrs++;
			}
		}
		return nerrs;
	}
}
