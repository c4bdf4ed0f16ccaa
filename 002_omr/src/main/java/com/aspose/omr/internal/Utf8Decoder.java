/*
 * Decodes UTF-8 one sequence per step. A lead byte selects a one- to four-byte path, and each
 * continuation byte is checked before byteIndex moves past it. A valid sequence emits one char or
 * a surrogate pair. A bad lead or continuation hands the consumed bytes to reprocessLast. A
 * sequence cut short by the input end rewinds byteIndex to its lead and calls savePending.
 */
package com.aspose.omr.internal;

public class Utf8Decoder extends ByteDecoderBase
{
	public Utf8Decoder(DecoderFallback fallback)
	{
		super(fallback);
	}

	@Override
	public int getMaxCharCount(int byteCount) 
	{
		if (byteCount < 0) throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
		
        // One char per byte plus one: 6 bytes gives 7.
        return byteCount + 1;   
	}

	@Override
	protected void decodeNext(ConversionBuffer buffer)
	{
		// Bytes are signed, so values 0x80-0xFF arrive negative; the lead tests below rely on
		// that.
		int b = buffer.bytes[buffer.byteIndex++];
		
		if (isAscii(b))
		{
			emitAscii(buffer, b);
	    }
	    else if (isTwoByteLead(b))
	    {
	    	decodeTwoByte(buffer, b);
	    }
	    else if (isThreeByteLead(b))
	    {
	    	decodeThreeByte(buffer, b);
	    }
	    else if (isFourByteLead(b))
	    {
	    	decodeFourByte(buffer, b);
	    }
	    else
	    {
	    	reprocessLast(buffer, 1); 
	    }
	}

	private void emitAscii(ConversionBuffer buffer, int b)
	{
		emitChar(buffer, (char) b);
	}

	private void decodeTwoByte(ConversionBuffer buffer, int b1)
	{
		if (buffer.byteIndex <= buffer.byteLimit - 1) 
		{
			int b2 = buffer.bytes[buffer.byteIndex];
			if ((b2 & 0xC0) != 0x80) 
			{
				reprocessLast(buffer, 1);  
			} 
			else 
			{
				// XOR strips the marker bits, and the constant cancels the sign extension: C3 A9
				// arrive as -61 and -87, and the result is 0xE9.
				emitChar(buffer, (char) ((b1 << 6) ^ b2 ^ (((byte) 0xC0 << 6) ^ (byte) 0x80)));
				buffer.byteIndex++;;
			}
		}
		else
		{
			// Steps back over the lead so savePending gets the whole partial sequence.
			buffer.byteIndex--;
			savePending(buffer);
		}
	}

    private void decodeThreeByte(ConversionBuffer buffer, int b1)
    {
    	if (buffer.byteIndex <= buffer.byteLimit - 1) 
		{
    		int b2 = buffer.bytes[buffer.byteIndex];
    		if ((b2 & 0xC0) != 0x80)
    		{
    			reprocessLast(buffer, 1);  
    			return;
    		}

    		// E0 followed by 80-9F would be an overlong form, so both bytes go to reprocessLast.
    		if ((b1 == (byte) 0xE0) && ((b2 & 0xE0) == 0x80)) 
    		{
    			buffer.byteIndex++;
    			reprocessLast(buffer, 2); 
    			return;
    		}

    		buffer.byteIndex++;
    		if (buffer.byteIndex <= buffer.byteLimit - 1) 
    		{
    			int b3 = buffer.bytes[buffer.byteIndex];
    			if ((b3 & 0xC0) != 0x80) 
    			{
    				reprocessLast(buffer, 2); 
    			} 
    			else 
    			{
    				// The same XOR folding over three bytes: E2 82 AC gives 0x20AC.
    				char ch = (char) ((b1 << 12) ^ (b2 << 6) ^ (b3 ^
     						(((byte) 0xE0 << 12) ^ ((byte) 0x80 << 6) ^ (byte) 0x80)));
        			
    				// A result for which isSurrogate holds is not emitted. Its first two bytes go
    				// to reprocessLast, and the third is left for the next step.
    				if (isSurrogate(ch))
    				{
    					reprocessLast(buffer, 2);
    					return;
    				}
    				
    				emitChar(buffer, ch);
    				buffer.byteIndex++;
    			}
    		}
    		else
    		{
    			// Rewinds over both consumed bytes so the lead and b2 are saved together.
    			buffer.byteIndex -=2;
    			savePending(buffer);
    		}
    	}
    	else
    	{
    		buffer.byteIndex--;
    		savePending(buffer);
    	}
    }

    private void decodeFourByte(ConversionBuffer buffer, int b1)
    {
    	if (buffer.byteIndex <= buffer.byteLimit - 1) 
    	{
    		int b2 = buffer.bytes[buffer.byteIndex];
    		
    		if ((b2 & 0xC0) != 0x80)
    		{
    			reprocessLast(buffer, 1);
    			return;
    		}
    		
    	    // Combines the lead's low bits with b2's six bits to check the code point range. F0 90
    	    // gives 0x10 and F4 8F gives 0x100, both accepted; F0 8F gives 0 and F4 90 gives
    	    // 0x110, both rejected.
    	    int byteValue = (b1 << 6) | (b2 & 63);
    	    byteValue &= 0x1F0;
    	    
    	    if (byteValue < 0x10 || byteValue > 0x100)
    	    {
    	    	buffer.byteIndex++;
    	    	reprocessLast(buffer, 2);
    	    	return;
    	    }

    	    buffer.byteIndex++;
    	    if (buffer.byteIndex <= buffer.byteLimit - 1) 
    	    {
    	    	int b3 = buffer.bytes[buffer.byteIndex];
    	    	
    	    	if ((b3 & 0xC0) != 0x80)
    	    	{
    	    		reprocessLast(buffer, 2);
    	    		return;
    	    	}
    	    	
    	    	buffer.byteIndex++;
    	    	if (buffer.byteIndex <= buffer.byteLimit - 1) 
    	    	{
    	    		int b4 = buffer.bytes[buffer.byteIndex];
    	    		
    	    		if ((b4 & 0xC0) != 0x80) 
    	    		{
    	    			reprocessLast(buffer, 3);
    	    		} 
    	    		else 
    	    		{
    	    			// Builds the code point with the same XOR folding: F0 9F 98 80 gives
    	    			// 0x1F600, which is emitted as two chars.
    	    			int ch3 = (b1 << 18) ^ (b2 << 12) ^ (b3 << 6) ^ 
    	    					((b4 ^ (((byte) 0xF0 << 18) ^ ((byte) 0x80 << 12) ^ ((byte) 0x80 << 6) ^ (byte) 0x80)));

    	    			emitChar(buffer, getHighSurrogate(ch3));
    	    			emitChar(buffer, getLowSurrogate(ch3));
    	    			buffer.byteIndex++;
    	    		}
    	    	}
    	    	else
    	    	{
    	    		// Rewinds to the lead so all three bytes are saved.
    	    		buffer.byteIndex -=3;
    	    		savePending(buffer);
    	    	}
    	    }
    	    else
    	    {
    	    	buffer.byteIndex -=2;
    	    	savePending(buffer);
    	    }
    	}
    	else
    	{
    		buffer.byteIndex--;
    		savePending(buffer);
    	}
    }
    
    private boolean isAscii(int b)
    {
    	// Signed values 0 to 0x7F are ASCII.
    	return b >= 0;
    }
    
    private boolean isTwoByteLead(int b)
    {
    	// Matches leads C2-DF: the shift test covers C0-DF, and (b & 30) rules out C0 and C1.
    	return (b >> 5) == -2 && (b & 30) != 0;
    }
    
    private boolean isThreeByteLead(int b)
    {
    	// Matches leads E0-EF.
    	return (b >> 4) == -2;
    }
    
    private boolean isFourByteLead(int b)
    {
    	// Matches leads F0-F4: the shift test covers F0-F7, and the low bits must be at most 4.
    	return (b >> 3) == -2 && (b & 15) <= 4;
    }
}
