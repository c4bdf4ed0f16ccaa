/*
 * Narrows an int to a short by keeping only its low 16 bits.
 */
package com.aspose.omr.convert;

public class ShortConverter {

	public static short toShort(int value) {
		return (short) value;
	}
}
