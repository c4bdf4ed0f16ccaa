/*
 * Decodes four-byte units in either byte order into one char, or into a surrogate pair for values
 * above the BMP. Units that hold a surrogate value or fall outside the code point range go to the
 * fallback with all four bytes.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Character;

public class Utf32Decoder extends FixedUnitDecoder
{
	public Utf32Decoder(boolean bigEndian, DecoderFallback fallback)
	{
		super(bigEndian, fallback);
	}
	
	@Override
	public int getMaxCharCount(int byteCount) 
	{
		if (byteCount < 0) throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
		
        // Bound that callers use to size char arrays: 8 bytes gives 6.
        return byteCount / 2 + 2;   
	}
	
	@Override
	protected boolean hasFullUnit(ConversionBuffer buffer)
	{
		// True when four bytes remain from byteIndex on.
		return buffer.byteIndex < buffer.byteLimit - 3;
	}
	
	@Override
	protected int[] readUnit(ConversionBuffer buffer) 
	{
		int b1 = buffer.bytes[buffer.byteIndex++] & 0xff;
		int b2 = buffer.bytes[buffer.byteIndex++] & 0xff;
		int b3 = buffer.bytes[buffer.byteIndex++] & 0xff;
		int b4 = buffer.bytes[buffer.byteIndex++] & 0xff;
		
		return new int[] {b1, b2, b3, b4};
	}
	
	@Override
	protected int combineUnit(int[] unit) 
	{
		int b1 = unit[0];
		int b2 = unit[1];
		int b3 = unit[2];
		int b4 = unit[3];
		
		if (bigEndian)
		{
			// Little-endian reverses the byte weights: bytes 00 F6 01 00 become 0x0001F600.
			return b1 << 24 | b2 << 16 | b3 << 8 | b4;
		}
		else
		{
			return b4 << 24 | b3 << 16 | b2 << 8 | b1;
		}
	}
	
	@Override
	protected void decodeUnit(ConversionBuffer buffer, int codeUnit)
	{
		if (isBmpCodePoint(codeUnit))
		{
			// A lone surrogate value is not accepted; its four bytes are already consumed, so they
			// are re-read from just behind byteIndex for the fallback.
			if (CharUtil.isSurrogate((char)codeUnit))
			{
				byte[] unit = { 
						buffer.bytes[buffer.byteIndex - 4], 
						buffer.bytes[buffer.byteIndex - 3], 
						buffer.bytes[buffer.byteIndex - 2], 
						buffer.bytes[buffer.byteIndex - 1]};
				
				emitFallback(buffer, unit, buffer.byteIndex - 4);
			}
			else
			{
				emitChar(buffer, (char)codeUnit);
			}
		}
		else if (_Character.isSupplementaryCodePoint(codeUnit))
		{
			// Values above the BMP become two chars from getHighSurrogate and getLowSurrogate,
			// high first.
			emitChar(buffer, getHighSurrogate(codeUnit));
			emitChar(buffer, getLowSurrogate(codeUnit));
		}
		else
		{
			// Values that are neither BMP nor supplementary, such as negatives or values above
			// 0x10FFFF, go to the fallback with their four bytes.
			byte[] unit = { 
					buffer.bytes[buffer.byteIndex - 4], 
					buffer.bytes[buffer.byteIndex - 3], 
					buffer.bytes[buffer.byteIndex - 2], 
					buffer.bytes[buffer.byteIndex - 1]};
			
			emitFallback(buffer, unit, buffer.byteIndex - 4);
		}
	}
}
