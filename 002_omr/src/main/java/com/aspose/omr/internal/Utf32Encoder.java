/*
 * Writes each char or surrogate pair as one four-byte code point in the chosen order. Lone
 * surrogates go through the shared fallback, and its chars are also written as four bytes each.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Character;

public class Utf32Encoder extends SurrogateEncoder
{
	private boolean bigEndian;
	
	public Utf32Encoder(boolean bigEndian, EncodingProvider encoding)
	{
		super(encoding);
		this.bigEndian = bigEndian;
	}
	
	@Override
	protected int getMaxByteCount(int charCount)
	{
		// Four bytes per char plus one spare char: 3 chars gives 16.
		return (charCount + 1) << 2;
	}
	
	@Override
	public int encode(char[] chars, int charIndex, int charCount, boolean flush)
	{
		// The count-only overload scans the range itself: each high-low pair counts once, and
		// every other char, lone surrogates included, counts 4. So "A" followed by a pair gives 8.
		int count = 0;
		int endIndex = charIndex + charCount;
		
		for (int index = charIndex; index < endIndex; index++)
		{
			// The partner is read whenever the array has one, even past endIndex.
			if (CharUtil.isSurrogate(chars[index]) && index + 1 < chars.length)
			{
				if (CharUtil.isHighSurrogate(chars[index]) && CharUtil.isLowSurrogate(chars[index + 1]))
				{
					index++;
				}
			}
			
			count += 4;
		}
		
		return count;
	}
	
	@Override
	protected void writePair(EncodingBuffer buffer, char high, char low)
	{
		// The pair becomes one code point: D83D DE00 gives 0x1F600.
		int unit = _Character.toCodePoint(high, low);
		writeUnit(buffer, unit);
	}
	
	@Override
	protected void writeUnit(EncodingBuffer buffer, int unit)
	{
		if (bigEndian)
		{
			buffer.writeByte((byte)(unit >> 24));
			buffer.writeByte((byte)(unit >> 16));
			buffer.writeByte((byte)(unit >> 8));
			buffer.writeByte((byte)(unit));
		}
		else
		{
			buffer.writeByte((byte)(unit));
			buffer.writeByte((byte)(unit >> 8));
			buffer.writeByte((byte)(unit >> 16));
			buffer.writeByte((byte)(unit >> 24));
		}
	}
}
