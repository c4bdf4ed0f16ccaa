/*
 * Contract shared by the encoders: encode returns a byte count with or without a caller's array,
 * and reset clears carried state.
 */
package com.aspose.omr.internal;

public interface Encoder 
{
	int encode(char[] chars, int charIndex, int charCount, boolean flush);
	int encode(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush);
	void reset();
}
