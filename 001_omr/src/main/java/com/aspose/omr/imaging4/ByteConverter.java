/*
 * Splits an int into four single bytes and joins them back. b1 gets the last byte of
 * BitConverter's array and b4 the first, and joinBytes reverses that order so the two round-trip.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.BitConverter;

class ByteConverter
{
	public static void splitInt(int bytes, byte[] b1, byte[] b2, byte[] b3, byte[] b4)
	{
		byte[] data = BitConverter.getBytesInt32(bytes);
		b1[0] = data[3];
		b2[0] = data[2];
		b3[0] = data[1];
		b4[0] = data[0];
	}

	public static int joinBytes(byte b1, byte b2, byte b3, byte b4)
	{
		return BitConverter.readInt32(new byte[] {b4, b3, b2, b1}, 0);
	}
}
