/*
 * Turns a range of UTF-16 chars into bytes by running a subclass's encodeNext step over an
 * EncodingBuffer until the char range is used up, then calling flush. The encode overloads all
 * narrow to the six-argument form. The overloads without a byte array allocate
 * getMaxByteCount(charCount) bytes themselves and return only the count. The constructor fetches
 * the encoding provider's encoder fallback once, and every call on this instance shares it.
 * Subclasses may replace createBuffer to prepend carried state and flush to emit trailing bytes.
 */
package com.aspose.omr.internal;

import com.aspose.omr.System.Text.EncoderFallbackBuffer;

public abstract class AbstractEncoder implements Encoder 
{
	protected EncodingProvider encoding;
	protected EncoderFallbackBuffer fallback;
	
	protected AbstractEncoder(EncodingProvider encoding)
	{
		this.encoding = encoding;
		this.fallback = encoding.getEncoderFallback();
	}
	
	protected abstract int getMaxByteCount(int charCount);
	
	public int encode(char[] chars, int charIndex, int charCount)
	{
		return encode(chars, charIndex, charCount, true);
	}
	
	public int encode(char[] chars, int charIndex, int charCount, boolean flush)
	{
		// The scratch array is sized by the subclass bound and then dropped, so this overload only
		// measures. Callers that need the bytes pass their own array.
		int maxBytes = getMaxByteCount(charCount);
		byte[] bytes = new byte[maxBytes];
		
		return encode(chars, charIndex, charCount, bytes, 0, flush);
	}
	
	public int encode(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex)
	{
		return encode(chars, charIndex, charCount, bytes, byteIndex, true);
	}

	public int encode(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush)
	{
		validateArguments(chars, charIndex, charCount, bytes, byteIndex);
		
		// With zero chars the method returns before createBuffer and flush run, so carried state
		// is neither prepended nor flushed on an empty call.
		if (charCount == 0) return 0;
		
		EncodingBuffer buffer = createBuffer(chars, charIndex, charCount, bytes, byteIndex, flush);
		
		// Each encodeNext call must advance buffer.charIndex by at least one, or this loop never
		// ends.
		while (buffer.charIndex < buffer.charLimit)
		{
			encodeNext(buffer);
		}
		
		flush(buffer);
		// The result is the number of bytes this call wrote: starting at byteIndex 10 and ending
		// at 14 returns 4.
		return buffer.byteIndex - byteIndex;
	}
	
	protected EncodingBuffer createBuffer(char[] chars, int charIndex, int charCount, 
			byte[] bytes, int byteIndex, boolean flush)
	{
		return new EncodingBuffer(chars, charIndex, charCount, bytes, byteIndex, flush);
	}
	
	protected abstract void encodeNext(EncodingBuffer buffer);
	
	protected void flush(EncodingBuffer buffer)
	{
	}
	
	protected void validateArguments(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex)
	{
		if (chars == null) throw new ArgumentNullException("chars");
		if (bytes == null) throw new ArgumentNullException("bytes");
		// A charIndex equal to chars.length is allowed, so an empty range at the array end passes.
		// The output size is not checked here; running out of room shows up later in
		// EncodingBuffer.writeByte.
		if ((charIndex < 0) || (charIndex > chars.length)) throw new ArgumentOutOfRangeException("charIndex", "ArgRange_Array");
		if ((charCount < 0) || (charCount > chars.length - charIndex)) throw new ArgumentOutOfRangeException("charCount", "ArgRange_Array");
		if ((byteIndex < 0) || (byteIndex > bytes.length)) throw new ArgumentOutOfRangeException("byteIndex", "ArgRange_Array");
	}
}
