/*
 * Decodes UTF-7. Bytes below 0x7f pass through as chars, and '+' opens a base64 run. Inside a run,
 * 6-bit values build up in bitBuffer and yield one char for every 16 bits; any non-base64 byte
 * closes the run. bitCount is -1 outside a run, and the bit state lasts across calls until reset.
 */
package com.aspose.omr.internal;

public class Utf7Decoder extends ByteDecoderBase
{
	private byte[] alphabet;
	private byte[] reverseTable;
	private int bitBuffer = 0;
	/**
	 * -1 means direct mode; zero or more means inside a run with that many bits not yet used.
	 */
	private int bitCount = -1;
	/**
	 * Set on '+' and cleared by the first base64 byte, so "+-" decodes to a literal '+'.
	 */
	private boolean sawPlus = false;
	
	public Utf7Decoder(DecoderFallback fallback)
	{
		super(fallback);
		initTables();
	}
	
	@Override
	public int getMaxCharCount(int byteCount) 
	{
		// At most one char per byte; zero bytes still reports one.
		return byteCount == 0 ? 1 : byteCount;
	}
	
	@Override
	public void reset()
	{
		super.reset();
		bitBuffer = 0;
		bitCount = -1;
		sawPlus = false;
	}
	
	@Override
	protected void decodeNext(ConversionBuffer buffer)
	{
		byte b = buffer.bytes[buffer.byteIndex++];
		
		if (bitCount >= 0)
		{
			decodeBase64Byte(buffer, b);
		}
		else if (b == '+')
		{
			bitCount = 0;
			sawPlus = true;
		}
		else
		{
			// Bytes of 0x7f and above, negative bytes included, go to the fallback one at a time.
			if (((int) b & 0xff) < 0x7f)
			{
				buffer.putChar((char)b);
			}
			else
			{
				byte[] bytes = new byte[] { b };
				emitFallback(buffer, bytes, buffer.byteIndex - 1);
			}
		}
	}
	
	private void putCharIfValid(ConversionBuffer buffer, int value)
	{
		if (value >= 0)
		{
			buffer.putChar((char)value);
		}
	}
	
	private void decodeBase64Byte(ConversionBuffer buffer, byte b)
	{
		if (((int) b & 0xff) < 0x80 && reverseTable[b & 0xff] >= 0)
		{
			sawPlus = false;
			// Example: "+AGE-" feeds A, G, E (0, 6, 4). After three sextets bitCount is 18, so the
			// top 16 bits, 0x0061, give 'a' and 2 bits remain.
			bitBuffer = (bitBuffer << 6) | reverseTable[b];
			bitCount += 6;
			
			if (bitCount >= 16)
			{
				// Bits below the 16 taken stay in bitBuffer; higher bits are masked off.
				putCharIfValid(buffer, ((bitBuffer >> (bitCount - 16)) & 0xffff));
				bitCount -= 16;
			}
		}
		else
		{
			// Any non-base64 byte ends the run; '-' is absorbed, anything else is read as a direct byte.
			bitCount = -1;
			
			if (((int) b & 0xff) != '-')
			{
				if (((int) b & 0xff) < 0x7f)
				{
					buffer.putChar((char)b);
				}
				else
				{
					byte[] bytes = new byte[] { b };
					emitFallback(buffer, bytes, buffer.byteIndex - 1); 
				}
			}
			else if (sawPlus)
			{
				// Only a '-' right after '+' yields '+'; a '-' that closes a run with data is
				// dropped.
				putCharIfValid(buffer, '+');
			}
		}
	}
	
	private void initTables()
	{
		String base64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
		
		alphabet = new byte [64]; 
		for (int i = 0; i < 64; i++)
			alphabet[i] = (byte)base64Alphabet.charAt(i);
		
		// Entries stay -1 except the 64 base64 letters, which map to their index.
		reverseTable = new byte[128];
		for (int i = 0; i < 128; i++)
			reverseTable[i] = -1;
		for (int i = 0; i < 64; i++)
			reverseTable[alphabet[i]] = (byte)i;
	}
}
