/*
 * Decodes UTF-16 bytes in either byte order. Each two-byte unit goes through FixedUnitDecoder. A
 * surrogate unit triggers a look-ahead for its partner: on success both chars are emitted,
 * otherwise the unit's two bytes go to the fallback. A high surrogate whose partner lies past the
 * input end is kept in pendingBytes unless the call flushes.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Byte;
import net.sf.retrotranslator.runtime.java.lang._Character;

public class Utf16Decoder extends FixedUnitDecoder 
{
	public Utf16Decoder(boolean bigEndian, DecoderFallback fallback)
	{
		super(bigEndian,  fallback);
	}
	
	@Override
	public int getMaxCharCount(int byteCount) 
	{
		if (byteCount < 0) throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
		
        // One char per byte pair, one more for an odd trailing byte, plus one: 7 bytes gives 3 + 1
        // + 1 = 5.
        long chars = (byteCount >> 1) + (byteCount & 1) + 1;   
        return (int)(chars);
	}
	
	@Override
	public int convertFlush(byte[] bytes, int byteIndex, int byteCount, boolean flush) 
    {
		// Counts byte pairs, including bytes held from earlier calls, and rounds up: 5 new bytes
		// plus 2 pending gives 7, so the result is 4. Surrogate validity does not affect the
		// count.
		int total = byteCount + pendingBytes.size();
		return (total % 2) == 0 ? total / 2 : (total / 2) + 1;
    }
	
	@Override
	protected boolean hasFullUnit(ConversionBuffer buffer)
	{
		// True when at least two bytes remain: byteIndex 8 with byteLimit 10 passes, byteIndex 9
		// does not.
		return buffer.byteIndex < buffer.byteLimit - 1;
	}
	
	
	@Override
	protected int[] readUnit(ConversionBuffer buffer)
	{
		int b1 = buffer.bytes[buffer.byteIndex++] & 0xff;
		int b2 = buffer.bytes[buffer.byteIndex++] & 0xff;
		
		return new int[] {b1, b2};
	}
	
	@Override
	protected int combineUnit(int[] unit)
	{
		int b1 = unit[0];
		int b2 = unit[1];
		
		if (bigEndian)
		{
			// The char cast keeps the 16-bit unit non-negative.
			return (char)(b1 << 8 | b2);
		}
		else
		{
			return (char)(b2 << 8 | b1);
		}
	}
	
	@Override
	protected void decodeUnit(ConversionBuffer buffer, int codeUnit)
	{
		char high = (char)codeUnit;
		
		if (CharUtil.isSurrogate(high))
		{
			decodeSurrogatePair(buffer, high);
		}
		else
		{
			emitChar2(buffer, high);
		}
	}
	
	protected void emitChar2(ConversionBuffer buffer, char ch)
	{
		emitChar(buffer, ch);
	}
	
	private void decodeSurrogatePair(ConversionBuffer buffer, char high)
	{
		// readUnit already advanced by two bytes, so the unit starts two bytes back.
		int baseIndex = buffer.byteIndex - 2;
		
		byte b1 = buffer.bytes[baseIndex];
		byte b2 = buffer.bytes[baseIndex + 1];
		byte[] unit = new byte[] {b1, b2};
		
		// Check if high surrogate (first unit)
		if (!_Character.isHighSurrogate(high))
		{
			emitFallback(buffer, unit, baseIndex);
			return;
		}
		
		// Check if we have the next unit
		if (!hasFullUnit(buffer))
		{
			handleUnpairedBytes(buffer, unit, baseIndex);
			return;
		}
		
		// Read potential low surrogate
		int lb1 = buffer.bytes[buffer.byteIndex] & 0xff;
		int lb2 = buffer.bytes[buffer.byteIndex + 1] & 0xff;
		char low = joinBytes(lb1, lb2);
		
		// Check if low surrogate
		if (!_Character.isLowSurrogate(low))
		{
			emitFallback(buffer, unit, baseIndex);
			return;
		}
		
		// Valid surrogate pair
		buffer.chars[buffer.charIndex++] = high;
		buffer.chars[buffer.charIndex++] = low;
		buffer.byteIndex += 2;
	}
	
	private void handleUnpairedBytes(ConversionBuffer buffer, byte[] unit, int baseIndex)
	{
		if (buffer.flush)
		{
			emitFallback(buffer, unit, baseIndex);
		}
		else
		{
			// The two bytes are kept as boxed values in pendingBytes for the next call.
			pendingBytes.add(_Byte.valueOf(unit[0]));
			pendingBytes.add(_Byte.valueOf(unit[1]));
		}
	}
	
	private char joinBytes(int b1, int b2)
	{
		if (bigEndian)
		{
			return (char)(b1 << 8 | b2);
		}
		else
		{
			return (char)(b2 << 8 | b1);
		}
	}
}
