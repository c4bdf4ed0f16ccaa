/*
 * Static helpers that read counted arrays of 16-bit, 32-bit and float values from a BinaryReader,
 * skip a stream to an alignment boundary, and turn two-byte character data into strings with
 * little endian Unicode. Each array reader consumes exactly count values in order.
 */
package com.aspose.omr.io;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.SeekOrigin;
import com.aspose.omr.flags.TypeUtil;

public class DataReader {

	public static short[] readShorts(int count, BinaryReader reader) {
		short[] result = new short[count];
		for (int i = 0; i < result.length; ++i) {
			result[i] = reader.readInt16();
		}

		return result;
	}

	public static int[] readInts(int count, BinaryReader reader) {
		int[] result = new int[count];
		for (int i = 0; i < result.length; ++i) {
			result[i] = reader.readInt32();
		}

		return result;
	}

	public static void alignStream(ByteStream stream, int align) {
		// Skips only the bytes needed to reach the next multiple of align; at position 13 with
		// align 4 the remainder is 1, so it seeks 3 forward to 16, and an aligned position is left
		// as is.
		int rem = (int) (stream.getPosition() % align);
		if (rem > 0)
			stream.seek(align - rem, SeekOrigin.CURRENT);
	}

	public static float[] readFloats(int size, BinaryReader reader) {
		float[] result = new float[size];
		for (int i = 0; i < result.length; ++i) {
			result[i] = reader.readSingle();
		}

		return result;
	}

	/**
	 * Reads from the underlying stream the specified characters and decodes them
	 * using little endian Unicode encoding.
	 * 
	 * @param count
	 *            the number of two-byte characters to read.
	 * @param reader
	 *            the binary reader to read data from.
	 * @return the string representation of the read bytes.
	 */
	public static String readString(int count, BinaryReader reader) {
		byte[] bytes = reader.readBytes(count << 1);
		return Encoding.getUnicode().getString(bytes);
	}

	/**
	 * Decodes the given byte array into a string using little endian Unicode
	 * encoding and assumes the first pair of zero bytes at an even offset as the
	 * end of the string.
	 * 
	 * @param bytes
	 *            the bytes to decode the string from.
	 * @return the string representation of the read bytes.
	 */
	public static String decodeString(byte[] bytes) {
		// Defaults to the length rounded down to even, so a trailing odd byte is never decoded; a
		// 7-byte array with no terminator decodes its first 6 bytes.
		int end = bytes.length & ~1;
		// Steps by two so only pairs at even offsets count as terminators, and stops before the
		// last byte so i + 1 stays in range.
		for (int i = 0; i < bytes.length - 1; i += 2) {
			if (TypeUtil.castToInt(bytes[i], 6) == 0 && TypeUtil.castToInt(bytes[i + 1], 6) == 0) {
				end = i;
				break;
			}
		}

		return Encoding.getUnicode().getString(bytes, 0, end);
	}

	/**
	 * Encodes the given char array into a string using little endian Unicode
	 * encoding.
	 * 
	 * @param chars
	 *            the char array to encode.
	 * @return the string representation of chars.
	 */
	public static String encodeString(short[] chars) {
		byte[] bytes = new byte[chars.length << 1];
		for (int i = 0; i < chars.length; ++i) {
			// Splits each value low byte first, so 0x1234 is written as 0x34 then 0x12.
			bytes[i << 1] = (byte) chars[i];
			bytes[(i << 1) + 1] = (byte) (chars[i] >> 8);
		}

		return Encoding.getUnicode().getString(bytes);
	}
}
