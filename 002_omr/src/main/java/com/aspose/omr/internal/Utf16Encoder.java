/*
 * Writes each UTF-16 unit as two bytes in the chosen order. A pair is written as its two units, so
 * surrogates pass through unchanged.
 */
package com.aspose.omr.internal;

public class Utf16Encoder extends SurrogateEncoder 
{
	private boolean bigEndian;
	
	public Utf16Encoder(boolean bigEndian, EncodingProvider encoding)
	{
		super(encoding);
		this.bigEndian = bigEndian;
	}
	
	@Override
	protected int getMaxByteCount(int charCount)
	{
		// Two bytes per char plus one spare char: 5 chars gives 12 bytes.
		return (int)(charCount + 1L) << 1;
	}
	
	@Override
	public int encode(char[] chars, int charIndex, int charCount, boolean flush)
	{
		// This count-only overload returns two bytes per char without encoding, calling the
		// fallback or touching carried state.
		return charCount * 2;
	}
	
	@Override
	protected void writePair(EncodingBuffer buffer, char high, char low)
	{
		writeUnit(buffer, high);
		writeUnit(buffer, low);
	}
	
	@Override
	protected void writeUnit(EncodingBuffer buffer, int unit)
	{
		if (bigEndian)
		{
			// Big-endian puts the high byte first: 0x20AC gives 20 AC, little-endian gives AC 20.
			buffer.writeByte((byte)(unit >> 8));
			buffer.writeByte((byte)(unit & 0xff));
		}
		else
		{
			buffer.writeByte((byte)(unit & 0xff));
			buffer.writeByte((byte)(unit >> 8));
		}
	}
}
