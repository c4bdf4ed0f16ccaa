/*
 * Encodes UTF-16 chars as UTF-8 sequences of one to four bytes. encodeNext writes ASCII, two-byte
 * and three-byte forms directly and sends surrogates to handleSurrogate, which writes valid pairs
 * through writePair and lone ones through the shared fallback; the fallback's output returns via
 * writeUnit. The count-only encode walks the range with a private Cursor and sums byte lengths
 * without writing, asking the fallback for replacement chars when it meets a lone surrogate.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Character;

import java.util.ArrayList;
import java.util.List;

public class Utf8Encoder extends SurrogateEncoder 
{
	public Utf8Encoder(EncodingProvider encoding)
	{
		super(encoding);
	}
	
	@Override
	protected int getMaxByteCount(int charCount)
	{
		// Three bytes per char plus one spare char: 4 chars gives 15. A pair needs 4 bytes for 2
		// chars, so it fits within this bound.
		return (charCount + 1) * 3;
	}
	
	@Override
	public int encode(char[] chars, int charIndex, int charCount, boolean flush)
	{
		int count = 0;
		// The count ignores carried high surrogates and the flush flag; a high surrogate at the
		// range end is counted as fallback output.
		Cursor cursor = new Cursor(chars, charIndex, charCount, flush);
		
		while (cursor.position < cursor.limit)
		{
			char ch = cursor.chars[cursor.position++];
			count += countBytes(cursor, ch);
		}
		
		return count;
	}
	
	private int countBytes(Cursor cursor, char ch)
	{
		if (isAscii(ch))
		{
			return 1;
		}
		else if (isTwoByte(ch))
		{
			return 2;
		}
		else if (isNonSurrogate(ch))
		{
			return 3;
		}
		else
		{
			// A valid pair also consumes the low surrogate and counts 4; anything else asks the
			// fallback.
			if (cursor.position >= cursor.limit || !CharUtil.isSurrogatePair(ch, cursor.chars[cursor.position]))
			{
				// The position passed is the index after ch, since the cursor has already
				// advanced.
				return countFallbackBytes(ch, cursor.position);
			}
			
			cursor.position++;
			return 4;
		}
	}
	
	private int countFallbackBytes(char ch, int pos)
	{
		int count = 0;
		List<Character> fallback = collectFallback(ch, pos);
		
		for (Character chr : fallback)
		{
			if (isAscii(chr))
			{
				count++;
			}
			else if (isTwoByte(chr))
			{
				count += 2;
			}
			else if (isNonSurrogate(chr))
			{	
				count += 3;
			}
			else
			{
				// Fallback chars that are surrogates count 4 each.
				count += 4;
			}
		}
		
		return count;
	}
	
	private List<Character> collectFallback(char ch, int pos)
	{
		List<Character> ret = new ArrayList<Character>();
		
		// The fallback is queried and reset here just as in writeFallback, so counting also uses
		// one fallback round per lone surrogate.
		if (fallback.fallback(ch, pos))
		{
			while (fallback.getRemaining() > 0)
			{
				ret.add(_Character.valueOf(fallback.getNextChar()));
			}
			
			fallback.reset();
		}	
		
		return ret;
	}
	
	private boolean isAscii(char ch)
	{
		return ch < 0x80;
	}
	
	private boolean isTwoByte(char ch)
	{
		return ch < 0x800;
	}
	
	private boolean isNonSurrogate(char ch)
	{
	    return !CharUtil.isSurrogate(ch);	    
	}
	
	@Override
	protected void encodeNext(EncodingBuffer buffer)
	{
		char ch = buffer.chars[buffer.charIndex++];
		
		if (isAscii(ch))
		{
			writeAscii(buffer, ch);
		}
		else if (isTwoByte(ch))
		{
			writeTwoByte(buffer, ch);
		}
		else if (isNonSurrogate(ch))
		{
			writeThreeByte(buffer, ch);
		}
		else
		{
			writeUnpaired(buffer, ch);
		}
	}
	
	private void writeAscii(EncodingBuffer buffer, char ch)
	{
		buffer.writeByte((byte) ch);
	}
	
	private void writeTwoByte(EncodingBuffer buffer, char ch)
	{
		// For é (0xE9) this writes C3 A9.
		buffer.writeByte((byte) (0xC0 | (ch >> 6)));
		buffer.writeByte((byte) (0x80 | (ch & 0x3F)));
	}
	
	private void writeThreeByte(EncodingBuffer buffer, char ch)
	{
		// For 0x20AC this writes E2 82 AC.
		buffer.writeByte((byte) (0xE0 | (ch >> 12)));
		buffer.writeByte((byte) (0x80 | ((ch >> 6) & 0x3F)));
		buffer.writeByte((byte) (0x80 | (ch & 0x3F)));
	}
	
	private void writeUnpaired(EncodingBuffer buffer, char ch)
	{
		handleSurrogate(buffer, ch);
	}
	
	@Override
	protected void writeUnit(EncodingBuffer buffer, int unit)
	{
		char ch = (char)unit;
		
		if (isAscii(ch))
		{
			writeAscii(buffer, ch);
		}
		else if (isTwoByte(ch))
		{
			writeTwoByte(buffer, ch);
		}
		else if (isNonSurrogate(ch))
		{
			writeThreeByte(buffer, ch);
		}
		else
		{
			// A surrogate returned by the fallback re-enters handleSurrogate, which reads the next
			// input char as a possible partner.
			writeUnpaired(buffer, ch);
		}
	}
	
	protected void writePair(EncodingBuffer buffer, char high, char low)
	{
		int ch = _Character.toCodePoint(high, low);
		
		// For 0x1F600 this writes F0 9F 98 80.
		buffer.writeByte((byte) (0xF0 | ((ch >> 18))));
		buffer.writeByte((byte) (0x80 | ((ch >> 12) & 0x3F)));
		buffer.writeByte((byte) (0x80 | ((ch >> 6) & 0x3F)));
		buffer.writeByte((byte) (0x80 | (ch & 0x3F)));
	}
	
	/**
	 * Holds the read position and exclusive limit for the counting pass only.
	 */
	private static class Cursor
	{
		public char[] chars;
		public int position;
		public int limit;
		public boolean flush;
		
		public Cursor(char[] chars, int position, int count, boolean flush)
		{
			this.chars = chars;
			this.position = position;
			this.limit = position + count;
			this.flush = flush;
		}
	}
}
