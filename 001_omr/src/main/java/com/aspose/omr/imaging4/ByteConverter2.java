/*
 * Converts between primitive values and byte arrays, putting the most significant byte of each
 * integer first. Encoders either return a new array or store into the caller's array at an offset.
 * Decoders first check for null and that the needed bytes lie inside the array, then read from it
 * at an index. The float and double variants reverse the bytes BitConverter produces, and the
 * readers reverse them back before handing them to BitConverter, so a value stored by
 * writeFloatSwapped reads back through readFloatSwapped.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.BitConverter;
import com.aspose.omr.flags.TypeUtil;

public class ByteConverter2
{
	/**
	 * Reverses the four bytes BitConverter gives for the float; writeFloatSwapped stores the same
	 * order into an existing array.
	 */
	public static byte[] floatToBytesSwapped(float value)
	{
		byte[] b = BitConverter.getBytesSingle(value);
		byte[] b2 = new byte[4];
		b2[0] = b[3];
		b2[1] = b[2];
		b2[2] = b[1];
		b2[3] = b[0];
		
		return b2;
	}

	public static byte[] doubleToBytesSwapped(double value)
	{
		byte[] b = BitConverter.getBytesDouble(value);
		byte[] b2 = new byte[8];
		b2[0] = b[7];
		b2[1] = b[6];
		b2[2] = b[5];
		b2[3] = b[4];
		b2[4] = b[3];
		b2[5] = b[2];
		b2[6] = b[1];
		b2[7] = b[0];
		
		return b2;
	}

	/**
	 * Most significant byte first, so 0x0102030405060708L becomes {1,2,3,4,5,6,7,8}.
	 */
	public static byte[] longToBytes(long x)
	{
		byte[] b = new byte[8];
		b[0] = (byte) ((x >> 56) & 0xFF);
		b[1] = (byte) ((x >> 48) & 0xFF);
		b[2] = (byte) ((x >> 40) & 0xFF);
		b[3] = (byte) ((x >> 32) & 0xFF);
		b[4] = (byte) ((x >> 24) & 0xFF);
		b[5] = (byte) ((x >> 16) & 0xFF);
		b[6] = (byte) ((x >> 8) & 0xFF);
		b[7] = (byte) ((x) & 0xFF);
		
		return b;
	}

	/**
	 * Produces the same layout as longToBytes; the only difference is the explicit shift by 0 for
	 * the last byte.
	 */
	public static byte[] longToBytesAlt(long value)
	{
		byte[] b = new byte[8];
		b[0] = (byte) ((value >> 56) & 0xFF);
		b[1] = (byte) ((value >> 48) & 0xFF);
		b[2] = (byte) ((value >> 40) & 0xFF);
		b[3] = (byte) ((value >> 32) & 0xFF);
		b[4] = (byte) ((value >> 24) & 0xFF);
		b[5] = (byte) ((value >> 16) & 0xFF);
		b[6] = (byte) ((value >> 8) & 0xFF);
		b[7] = (byte) ((value >> 0) & 0xFF);
		
		return b;
	}

	/**
	 * Big-endian, so 0x12345678 gives {0x12,0x34,0x56,0x78}.
	 */
	public static byte[] intToBytes(int x)
	{
		byte[] b = new byte[4];
		b[0] = (byte) ((x >> 24) & 0xFF);
		b[1] = (byte) ((x >> 16) & 0xFF);
		b[2] = (byte) ((x >> 8) & 0xFF);
		b[3] = (byte) ((x) & 0xFF);
		
		return b;
	}

	public static byte[] lowInt32ToBytes(long x)
	{
		byte[] b = new byte[4];
		// Only the low 32 bits are encoded, so 0x1000000FFL gives {0,0,0,(byte)0xFF}. Higher bits
		// are discarded rather than rejected.
		x &= 0xFFFFFFFFL;
		b[0] = (byte) ((x >> 24) & 0xFF & 0xFFFFFFFFL);
		b[1] = (byte) ((x >> 16) & 0xFF & 0xFFFFFFFFL);
		b[2] = (byte) ((x >> 8) & 0xFF & 0xFFFFFFFFL);
		b[3] = (byte) ((x) & 0xFF);
		
		return b;
	}

	public static byte[] shortToBytes(short value)
	{
		byte[] b = new byte[2];
		// The arithmetic shift keeps the sign in the high byte, so -2 becomes
		// {(byte)0xFF,(byte)0xFE}.
		b[0] = (byte) (value >> 8);
		b[1] = (byte) value;
		
		return b;
	}

	public static byte[] ushortToBytes(int value)
	{
		byte[] b = new byte[2];
		// Values outside 0..65535 are cut to their low 16 bits, so 0x1ABCD is written as
		// {(byte)0xAB,(byte)0xCD}.
		value &= 0xFFFF;
		b[0] = (byte) (value >> 8);
		b[1] = (byte) value;
		
		return b;
	}

	/**
	 * Stores eight bytes big-endian at bytes[offset..offset+7] with no bounds check of its own. If
	 * the array is too short, an ArrayIndexOutOfBoundsException is thrown after the earlier bytes
	 * have already been stored.
	 */
	public static void writeLong(long x, byte[] bytes, int offset)
	{
		bytes[offset] = (byte)((x >> 56) & 0xFF);
		bytes[offset+1] = (byte)((x >> 48) & 0xFF);
		bytes[offset+2] = (byte)((x >> 40) & 0xFF);
		bytes[offset+3] = (byte)((x >> 32) & 0xFF);
		bytes[offset+4] = (byte)((x >> 24) & 0xFF);
		bytes[offset+5] = (byte)((x >> 16) & 0xFF);
		bytes[offset+6] = (byte)((x >>  8) & 0xFF);
		bytes[offset+7] = (byte)((x	 ) & 0xFF);
	}

	/**
	 * Gives the same layout as writeLong, byte for byte.
	 */
	public static void writeLongAlt(long value, byte[] bytes, int offset)
	{
		bytes[offset] = (byte)((value >> 56) & 0xFF);
		bytes[offset+1] = (byte)((value >> 48) & 0xFF);
		bytes[offset+2] = (byte)((value >> 40) & 0xFF);
		bytes[offset+3] = (byte)((value >> 32) & 0xFF);
		bytes[offset+4] = (byte)((value >> 24) & 0xFF);
		bytes[offset+5] = (byte)((value >> 16) & 0xFF);
		bytes[offset+6] = (byte)((value >>  8) & 0xFF);
		bytes[offset+7] = (byte)((value >>  0) & 0xFF);
	}

	/**
	 * Stores four bytes big-endian at bytes[offset..offset+3]. Like the other write methods, it
	 * relies only on the array's own bounds check.
	 */
	public static void writeInt(int x, byte[] bytes, int offset)
	{
		bytes[offset] = (byte)((x >> 24) & 0xFF);
		bytes[offset+1] = (byte)((x >> 16) & 0xFF);
		bytes[offset+2] = (byte)((x >>  8) & 0xFF);
		bytes[offset+3] = (byte)((x	 ) & 0xFF);
	}

	/**
	 * Masks to the low 32 bits before shifting, matching lowInt32ToBytes but writing in place.
	 */
	public static void writeLowInt32(long x, byte[] bytes, int offset)
	{
		bytes[offset] = (byte)(((x & 0xFFFFFFFFL) >> 24) & 0xFF & 0xFFFFFFFFL);
		bytes[offset+1] = (byte)(((x & 0xFFFFFFFFL) >> 16) & 0xFF & 0xFFFFFFFFL);
		bytes[offset+2] = (byte)(((x & 0xFFFFFFFFL) >> 8) & 0xFF & 0xFFFFFFFFL);
		bytes[offset+3] = (byte)(((x & 0xFFFFFFFFL)) & 0xFF & 0xFFFFFFFFL);
	}

	public static void writeFloatSwapped(float x, byte[] bytes, int offset)
	{
		byte[] b = BitConverter.getBytesSingle(x);
		bytes[offset] = b[3];
		bytes[offset+1] = b[2];
		bytes[offset+2] = b[1];
		bytes[offset+3] = b[0];
	}

	/**
	 * Reverses the eight bytes from BitConverter into bytes[offset..offset+7]; readDoubleSwapped
	 * undoes this.
	 */
	public static void writeDoubleSwapped(double x, byte[] bytes, int offset)
	{
		byte[] b = BitConverter.getBytesDouble(x);
		bytes[offset+0] = b[7];
		bytes[offset+1] = b[6];
		bytes[offset+2] = b[5];
		bytes[offset+3] = b[4];
		bytes[offset+4] = b[3];
		bytes[offset+5] = b[2];
		bytes[offset+6] = b[1];
		bytes[offset+7] = b[0];
	}

	public static void writeShort(short x, byte[] bytes, int offset)
	{
		bytes[offset] = (byte)((x >> 8) & 0xFF);
		bytes[offset+1] = (byte)((x	 ) & 0xFF);
	}

	/**
	 * Stores two bytes big-endian, keeping only the low 16 bits of x.
	 */
	public static void writeUShort(int x, byte[] bytes, int offset)
	{
		x &= 0xFFFF;
		bytes[offset] = (byte)((x >> 8) & 0xFF);
		bytes[offset+1] = (byte)((x	 ) & 0xFF);
	}

	public static long readLong(byte[] bytes, int index)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}
		// Rejects a negative index or one that leaves fewer than eight bytes, such as index 3 in a
		// 10-byte array.
		if (index < 0 || index + 8 > bytes.length)
		{
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		}
		// Each byte is masked to 0..255 and widened to long before shifting. An int shift by 56
		// would use only the low five bits of the count and shift by 24.
		long intValue =
				((long) (bytes[index] & 0xFF) << 56
				| (long) (bytes[index+1] & 0xFF) << 48
				| (long) (bytes[index+2] & 0xFF) << 40
				| (long) (bytes[index+3] & 0xFF) << 32
				| (long) (bytes[index+4] & 0xFF) << 24
				| (long) (bytes[index+5] & 0xFF) << 16
				| (long) (bytes[index+6] & 0xFF) << 8
				| (long) (bytes[index+7] & 0xFF));
		return intValue;
	}

	public static long readLongAlt(byte[] bytes, int index)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}
		if (index < 0 || index + 8 > bytes.length)
		{
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		}
		// ORs together eight values from TypeUtil.convertByte, shifted from 56 down to 0, after
		// the same checks as readLong.
		long intValue =
				(TypeUtil.convertByte(bytes[index], 6) << 56
				| TypeUtil.convertByte(bytes[index+1], 6) << 48
				| TypeUtil.convertByte(bytes[index+2], 6) << 40
				| TypeUtil.convertByte(bytes[index+3], 6) << 32
				| TypeUtil.convertByte(bytes[index+4], 6) << 24
				| TypeUtil.convertByte(bytes[index+5], 6) << 16
				| TypeUtil.convertByte(bytes[index+6], 6) << 8
				| TypeUtil.convertByte(bytes[index+7], 6));
		return intValue;
	}

	public static int readInt(byte[] bytes, int index)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}
		if (index < 0 || index + 4 > bytes.length)
		{
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		}
		// The first byte lands in the sign bit, so {0xFF,0xFF,0xFF,0xFE} reads as -2.
		int intValue =
				((bytes[index] & 0xFF) << 24
				| (bytes[index+1] & 0xFF) << 16
				| (bytes[index+2] & 0xFF) << 8
				| (bytes[index+3] & 0xFF));
		return intValue;
	}

	public static float readFloatSwapped(byte[] bytes, int index)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}
		if (index < 0 || index + 4 > bytes.length)
		{
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		}
		// The bytes are copied in reverse into a scratch array, so BitConverter sees them in the
		// order writeFloatSwapped took them from it.
		byte[] b = new byte[4];
		b[0] = bytes[index+3];
		b[1] = bytes[index+2];
		b[2] = bytes[index+1];
		b[3] = bytes[index+0];
		return BitConverter.readSingle(b, 0);
	}

	public static double readDoubleSwapped(byte[] bytes, int index)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}
		if (index < 0 || index + 8 > bytes.length)
		{
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		}
		byte[] b = new byte[8];
		b[0] = bytes[index+7];
		b[1] = bytes[index+6];
		b[2] = bytes[index+5];
		b[3] = bytes[index+4];
		b[4] = bytes[index+3];
		b[5] = bytes[index+2];
		b[6] = bytes[index+1];
		b[7] = bytes[index+0];
		return BitConverter.readDouble(b, 0);
	}

	public static long readUInt32(byte[] bytes, int index)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}
		if (index < 0 || index + 4 > bytes.length)
		{
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		}
		// The int expression can be negative; the cast sign-extends it and the mask below restores
		// the unsigned value. So {0xFF,0xFF,0xFF,0xFE} yields 4294967294.
		long intValue = (long)
				((bytes[index] & 0xFF) << 24
				| (bytes[index+1] & 0xFF) << 16
				| (bytes[index+2] & 0xFF) << 8
				| (bytes[index+3] & 0xFF));
		intValue &= 0xFFFFFFFFL;
		return intValue;
	}

	public static short readShort(byte[] bytes, int index)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}
		if (index < 0 || index + 2 > bytes.length)
		{
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		}
		// The cast to short keeps the sign, so {0xFF,0xFE} gives -2, while readUShort gives 65534
		// for the same bytes.
		short intValue = (short)
				((bytes[index] & 0xFF) << 8
				| (bytes[index+1] & 0xFF));
		return intValue;
	}

	public static int readUShort(byte[] bytes, int index)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}
		if (index < 0 || index + 2 > bytes.length)
		{
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		}
		int intValue =
				((bytes[index] & 0xFF) << 8
				| (bytes[index+1] & 0xFF));
		intValue &= 0xFFFF;
		return intValue;
	}

}
