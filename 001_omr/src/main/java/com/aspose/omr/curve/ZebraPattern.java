/*
 * Holds one pattern as its own copy of bytes, the int value it stands for, and a checksum equal to
 * the unsigned sum of those bytes. The char constructors store the character's code as the value.
 * The copy constructor copies the bytes and reuses the stored checksum.
 */
package com.aspose.omr.curve;

import java.util.Arrays;

public class ZebraPattern
{
	protected static int sumBytes(byte[] src)
	{
		int sum = 0;
		for (int i = 0; i < src.length; i++)
		{
			// Masking with 0xFF counts each byte as 0 to 255, so (byte)200 adds 200 rather than
			// -56.
			sum += src[i] & 0xFF;
		}
		return sum;
	}

	protected byte[] toBytes(int[] src)
	{
		byte[] dest = new byte[src.length];
		for (int i = 0; i < dest.length; i++)
		{
			// The cast keeps only the low 8 bits, so 300 is stored as 44 and the checksum then
			// counts 44.
			dest[i] = (byte)src[i];
		}
		return dest;
	}

	public ZebraPattern(byte[] src, int i)
	{
		this.bytes = Arrays.copyOf(src, src.length);
		this.value = i;
		this.checksum = ZebraPattern.sumBytes(this.bytes);
	}

	public ZebraPattern(int[] src, int i)
	{
		this.bytes = this.toBytes(src);
		this.value = i;
		this.checksum = ZebraPattern.sumBytes(this.bytes);
	}

	public ZebraPattern(byte[] src, char c)
	{
		this.bytes = Arrays.copyOf(src, src.length);
		this.value = (int)c;
		this.checksum = ZebraPattern.sumBytes(this.bytes);
	}

	public ZebraPattern(int[] src, char c)
	{
		this.bytes = this.toBytes(src);
		this.value = (int)c;
		this.checksum = ZebraPattern.sumBytes(this.bytes);
	}

	public ZebraPattern(ZebraPattern source)
	{
		this.bytes = Arrays.copyOf(source.bytes, source.bytes.length);
		this.value = source.value;
		this.checksum = source.checksum;
	}

	public byte[] bytes;
	public int value;
	public int checksum;
}
