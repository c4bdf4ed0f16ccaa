/*
 * Encodes UTF-7. Chars in the direct set are written as single bytes. Other chars enter a base64
 * run opened with '+'; each adds 16 bits to bits, which drain six at a time into base64 letters. A
 * direct char or a flushing call closes the run: the leftover bits are padded into one letter and
 * '-' is written. bits and bitCount last across calls so a run can continue, and the count-only
 * encode restores them afterwards.
 */
package com.aspose.omr.internal;

public class Utf7Encoder extends AbstractEncoder 
{
	private byte[] alphabet;
	private boolean[] directChars;

	private boolean allowOptional;
	
	/**
	 * A bitCount of -1 means no run is open; zero or more is the number of leftover bits.
	 */
	private final int noBits = -1;
	private final int zeroBits = 0;
	
	/**
	 * bits grows by 16 per char, and only its low bitCount bits are unread; the mask in emitSextet
	 * drops the rest.
	 */
	public int bits = zeroBits;
	public int bitCount = noBits;
	
	public Utf7Encoder(boolean allowOptional, EncodingProvider encoding)
	{
		super(encoding);
		this.allowOptional = allowOptional;
		initTables();
	}
	
	public void reset()
	{
		bits = zeroBits;
		bitCount = noBits;
	}
	
	public int encode(char[] chars, int charIndex, int charCount, boolean flush) 
	{
		int maxBytes = getMaxByteCount(charCount);
		byte[] bytes = new byte[maxBytes];
		int savedBits = bits, savedBitCount = bitCount;
		int count = encode(chars, charIndex, charCount, bytes, 0, flush);
		bits = savedBits;
		bitCount = savedBitCount;
		return count;
	}
	
	protected void flush(EncodingBuffer buffer)
	{
		flushPending(buffer);
	}
	
	protected void encodeNext(EncodingBuffer buffer)
	{
		char ch = buffer.chars[buffer.charIndex++];
		
		if (isDirect(ch))
		{
			writeDirect(buffer, ch);
		}
		else
		{
			writeBase64(buffer, ch);
		}
	}
	
	private boolean isDirect(char ch)
	{
		// Chars at or above 0x80 are never direct.
		return ch < 0x80 && directChars[ch];
	}
	
	private void writeDirect(EncodingBuffer buffer, char ch)
	{
		if (bitCount >= 0)
		{
			closeBase64(buffer);
		}
		
		buffer.writeByte((byte)ch);
	}
	
	private void writeBase64(EncodingBuffer buffer, char ch)
	{
		// A '+' outside a run is written as "+-" and leaves the run closed.
		if (bitCount < 0 && ch == '+')
		{
			startBase64(buffer);
			endBase64(buffer);
			return;
		}
		
		if (bitCount < 0)
		{
			startBase64(buffer);
		}
	
		// Example: 'a' (0x0061) in a fresh run sets bitCount to 16. Sextets at shifts 10 and 4
		// give A and G, leaving 4 bits (0001).
		bits = (bits << 16) | (int)ch;
		bitCount += 16;
		
		while (bitCount >= 6)
		{
			bitCount -= 6;
			emitSextet(buffer);
		}
	}
	
	private void emitSextet(EncodingBuffer buffer)
	{
		buffer.writeByte(alphabet[(bits >> bitCount) & 63]);
	}
	
	private void emitFinalSextet(EncodingBuffer buffer)
	{
		// Pads the leftover bits with zeros on the right: 4 leftover bits 0001 give 000100, the
		// letter E, so 'a' encodes as "+AGE-".
		buffer.writeByte(alphabet[(bits << (6 - bitCount)) & 63]);
		bitCount = 0;
	}
	
	private void startBase64(EncodingBuffer buffer)
	{
		buffer.writeByte((byte)'+');
		bitCount = 0;
	}
	
	private void endBase64(EncodingBuffer buffer)
	{
		buffer.writeByte((byte)'-');
		bitCount = noBits;
	}
	
	private void closeBase64(EncodingBuffer buffer)
	{
		// With zero leftover bits no padding letter is needed, only '-'.
		if (bitCount > 0)
		{
			emitFinalSextet(buffer);
		}
		
		endBase64(buffer);
	}
	
	private void flushPending(EncodingBuffer buffer)
	{
		// A non-flushing call leaves the run open so the next call continues it.
		if (bitCount >= 0 && buffer.flushing)
		{
			closeBase64(buffer);
			bits = zeroBits;
		}
	}

	@Override
	protected int getMaxByteCount(int charCount)
	{
		if (charCount < 0) throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
		
        // Three bytes per char plus two: 4 chars gives 14.
        return charCount * 3 + 2;   
	}
	
	private void initTables()
	{
		String base64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
		
		alphabet = new byte [64]; 
		for (int i = 0; i < 64; i++)
			alphabet[i] = (byte)base64.charAt(i);
		
		directChars = new boolean[128];

		// These chars are always direct. '+' is not among them, so it goes through writeBase64.
		String specialChars = "\t\n\r '(),-./0123456789:?ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		int length = specialChars.length();
		
		for (int i = 0; i < length; i++)
			directChars[specialChars.charAt(i)] = true;

		// The optional set is direct only when allowOptional is true; otherwise those chars are
		// base64-encoded.
		if (allowOptional)
		{
			specialChars = "!\"#$%&*;<=>@[]^_`{|}";
			length = specialChars.length();
			
			for (int i = 0; i < length; i++)
				directChars[specialChars.charAt(i)] = true;
		}
	}
}
