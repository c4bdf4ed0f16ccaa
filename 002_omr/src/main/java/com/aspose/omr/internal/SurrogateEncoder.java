/*
 * Base for encoders that must pair UTF-16 surrogates. encodeNext sends ordinary chars to writeChar
 * and surrogates to handleSurrogate, which emits a valid pair through writePair or sends a lone
 * surrogate to the shared fallback. A high surrogate at the end of a non-flushing call is kept in
 * highSurrogate, and createBuffer prepends it to the next call's input. Subclasses supply
 * writePair and writeUnit.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Character;

public abstract class SurrogateEncoder extends AbstractEncoder 
{
	/**
	 * Zero means nothing is carried; a carried high surrogate is never zero because surrogates lie
	 * in D800-DFFF.
	 */
	private char highSurrogate = 0;
	
	protected SurrogateEncoder(EncodingProvider encoding)
	{
		super(encoding);
	}
	
	@Override
	public void reset()
	{
		highSurrogate = 0;
	}
	
	@Override
	public int encode(char[] chars, int charIndex, int charCount, boolean flush)
	{
		// The count-only path must not change carried state, so highSurrogate is restored after
		// the trial run, whether that run consumed it or buffered a new one.
		char savedHighSurrogate = highSurrogate;
		int count = super.encode(chars, charIndex, charCount, flush);
		highSurrogate = savedHighSurrogate;
		return count;
	}
	
	@Override
	protected void encodeNext(EncodingBuffer buffer)
	{
		char ch = buffer.chars[buffer.charIndex++];
		
		if (CharUtil.isSurrogate(ch))
		{
			handleSurrogate(buffer, ch);
		}
		else
		{
			writeChar(buffer, ch);
		}
	}
	
	@Override
	protected EncodingBuffer createBuffer(char[] chars, int charIndex, int charCount,
			byte[] bytes, int byteIndex, boolean flush)
	{
		if (highSurrogate == 0)
		{
			return new EncodingBuffer(chars, charIndex, charCount, bytes, byteIndex, flush);
		}
		else
		{
			// Prepending lets a carried high and a leading low in this call form one pair: carried
			// D83D plus input DE00 gives [D83D, DE00]. reset() runs only after the copy, because
			// prependPending reads the field.
			char[] buffered = prependPending(chars, charIndex, charCount);
			reset();
			
			return new EncodingBuffer(buffered, 0, buffered.length, bytes, byteIndex, flush);
		}
	}
	
	private char[] prependPending(char[] chars, int charIndex, int charCount)
	{
		char[] combined = new char[charCount + 1];
		
		combined[0] = highSurrogate;
		System.arraycopy(chars, charIndex, combined, 1, charCount);
		
		return combined;
	}
	
	protected void writeChar(EncodingBuffer buffer, char ch)
	{
		writeUnit(buffer, ch);
	}
	
	protected void handleSurrogate(EncodingBuffer buffer, char ch)
	{
		char high = ch;
		
		// A low surrogate arriving first has no partner and goes straight to the fallback.
		if (!_Character.isHighSurrogate(high))
		{
			writeNonSurrogate(buffer, high);
			return;
		}
		else if (buffer.charIndex >= buffer.charLimit)
		{
			bufferHighSurrogate(buffer, high);
			return;
		}
		
		char low = buffer.chars[buffer.charIndex];
		
		// The low check reads ahead without advancing, so a next char that is not a low surrogate
		// is still encoded on the next step.
		if (!_Character.isLowSurrogate(low))
		{
			writeUnpairedHigh(buffer, high);
			return;
		}
		
		buffer.charIndex++;
		writePair(buffer, high, low);
	}
	
	protected void writeNonSurrogate(EncodingBuffer buffer, char ch)
	{
		// charIndex has already moved past ch, so minus one is ch's own index.
		writeFallback(buffer, ch, buffer.charIndex - 1);
	}
	
	protected void bufferHighSurrogate(EncodingBuffer buffer, char ch)
	{
		if (buffer.flushing)
		{
			writeFallback(buffer, ch, buffer.charIndex - 1);
		}
		else
		{
			this.highSurrogate = ch;
		}
	}
	
	protected void writeUnpairedHigh(EncodingBuffer buffer, char ch)
	{
		// Here the position passed is charIndex itself, the index of the char after the high
		// surrogate.
		writeFallback(buffer, ch, buffer.charIndex);
	}
	
	protected abstract void writePair(EncodingBuffer buffer, char high, char low);
	
	protected void writeFallback(EncodingBuffer buffer, char ch, int pos)
	{
		// When the fallback supplies replacement chars, each is written through writeUnit, and the
		// fallback is then reset for the next lone surrogate. When it declines, nothing is
		// written.
		if (fallback.fallback(ch, pos))
		{
			while (fallback.getRemaining() > 0)
			{
				writeUnit(buffer, fallback.getNextChar());
			}
			
			fallback.reset();
		}	
	}
	
	protected abstract void writeUnit(EncodingBuffer buffer, int value);
}
