/*
 * Mutable cursor over an input char range and an output byte array, passed to each encoder step so
 * all steps share progress.
 */
package com.aspose.omr.internal;

public class EncodingBuffer
{
	public char[] chars;
	public byte[] bytes;
	public int charIndex;
	public int charLimit;
	public int byteIndex;
	public boolean flushing;
	
	public EncodingBuffer(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flushing)
	{
		this.chars = chars;
		this.bytes = bytes;
		this.charIndex = charIndex;
		// charLimit is exclusive: charIndex 3 with count 5 reads chars 3 to 7.
		this.charLimit = charIndex + charCount;
		this.byteIndex = byteIndex;
		this.flushing = flushing;
	}
	
	public void writeByte(byte value)
	{
		// A write past the array end throws instead of growing the array, so the caller's array
		// must hold the whole result.
		if (byteIndex >= bytes.length)
		{
			throw new ArgumentException("Insufficient Space", "bytes");
		}
		
		bytes[byteIndex++] = value;
	}
}
