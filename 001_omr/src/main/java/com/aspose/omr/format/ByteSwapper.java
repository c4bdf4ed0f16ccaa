/*
 * Static helpers that reverse the byte order of 16- and 32-bit values.
 */
package com.aspose.omr.format;

/**
 * Reverses the byte order of values read from or written to big-endian data.
 */
public final class ByteSwapper {
	private ByteSwapper() {
	}

	public static int swap(int value) {
		return Integer.reverseBytes(value);
	}

	public static short swap(short value) {
		return Short.reverseBytes(value);
	}

	/**
	 * The value is an unsigned 32-bit number; its four bytes are reversed.
	 */
	public static long swap(long value) {
		// Only the low 32 bits are used, and masking keeps the result non-negative: 0x11223344
		// becomes 0x44332211, and 0xFF becomes 0xFF000000 instead of a negative value.
		return Integer.reverseBytes((int) value) & 0xFFFFFFFFL;
	}

	/**
	 * The value is an unsigned 16-bit number; its two bytes are reversed.
	 */
	public static int swapUInt16(int value) {
		return Character.reverseBytes((char) value);
	}
}
