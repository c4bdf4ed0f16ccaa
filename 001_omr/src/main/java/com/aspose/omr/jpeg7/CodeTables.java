/*
 * Builds two lookup tables wrapped in ComponentState, one of bytes and one of shorts. Each is laid
 * out as zeros, then an ascending ramp, then a run of the maximum value, then zeros, and the array
 * slot it does not use is set to null.
 */
package com.aspose.omr.jpeg7;

import com.aspose.omr.System.ArrayBase;

public class CodeTables
{
	public static ComponentState createByteTable()
	{
		ComponentState table = new ComponentState();
		byte[] codes = new byte[1024 + 256 + 128];
		int position = 256;

		// 256 ascending values placed after the first 256 entries
		table.setCount(256);
		for (int i = 0; i <= 255; ++i)
		{
			codes[position + i] = (byte)i;
		}

		// Resulting layout of the 1408 entries: 0..255 are zero, 256..511 hold 0..255, 512..895
		// hold 255, and 896..1407 are zero.
		position += 128;

		// fill the following entries with 255
		for (int i = 128; i < 512; ++i)
		{
			codes[position + i] = (byte)255;
		}

		ArrayBase.zeroRange(codes, position + 512, 384);

		table.setBytes(codes);
		table.setValues(null);

		return table;
	}

	public static ComponentState createShortTable()
	{
		ComponentState table = new ComponentState();
		table.setCount(4096);
		short[] codes = new short[22528];
		int idx = 4096;

		for (int i = 0; i <= 4095; ++i)
			codes[idx + i] = (short)i;
		// Resulting layout: 4096..8191 hold 0..4095, 8192..14335 hold 0xfff, and every other entry
		// is zero.
		idx += 2048;

		int n = 2048;
		for (int i = 2048; i < (n * 4); ++i)
			codes[idx + i] = (short)0xfff;

		ArrayBase.zeroRange(codes, idx + n * 4, n * 3);

		table.setBytes(null);
		table.setValues(codes);

		return table;
	}
}
