/*
 * Static null-tolerant string tests and a little-endian int packer.
 */
package com.aspose.omr.format;

/**
 * String tests and packing helpers.
 */
public final class StringUtil {
	private StringUtil() {
	}

	/**
	 * Two nulls are equal; a null never equals a string.
	 */
	public static boolean equalsIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	public static boolean isNotEmpty(String value) {
		return value != null && value.length() > 0;
	}

	/**
	 * True when the value holds a character other than white space.
	 */
	public static boolean hasText(String value) {
		// trim strips every character up to U+0020, so a string of only spaces and tabs has no
		// text.
		return value != null && value.trim().length() > 0;
	}

	/**
	 * Writes the four bytes of value into buffer at offset, least significant first.
	 */
	public static void packInt(int value, byte[] buffer, int offset) {
		// For 0x01020304 at offset 0 the buffer gets 04 03 02 01; offsets offset to offset + 3
		// must lie inside the buffer.
		buffer[offset] = (byte) value;
		buffer[offset + 1] = (byte) (value >> 8);
		buffer[offset + 2] = (byte) (value >> 16);
		buffer[offset + 3] = (byte) (value >> 24);
	}
}
