/*
 * Tests whether the absolute value is a power of two by halving while even.
 */
package com.aspose.omr.util3;

import com.aspose.omr.System.MathHelper;

public class PowerOfTwo
{
	public static boolean isPowerOfTwo(long value)
	{
		// Only the low 32 bits are tested; 0 and 1 both return true.
		int num = MathHelper.abs((int)value);
		while (num > 1 && num % 2 == 0)
		{
			num >>= 1;
		}
		return num <= 1;
	}
}
