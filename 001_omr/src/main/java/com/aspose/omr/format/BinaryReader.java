/*
 * Wraps the file-level BinaryReader over a ByteStream and passes each read through to it. Integer
 * results go through ByteSwapper, and the raw bytes of floats and chars are reversed before they
 * are decoded. Byte, boolean, char-array and bulk reads go straight to the wrapped reader
 * unchanged.
 */
package com.aspose.omr.format;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.Tagged;
import com.aspose.omr.file.ByteStream;

public class BinaryReader
{
	/**
	 * Inner reader that every method delegates to; only the public constructor sets it, and the
	 * private constructor leaves it null.
	 */
	private com.aspose.omr.file.BinaryReader stream;
	
	private BinaryReader()
	{
	}
	
	public BinaryReader(ByteStream stream)
	{
		this.stream = new com.aspose.omr.file.BinaryReader(stream);
	}
	
	public final ByteStream getBaseStream()
	{
		return this.stream.getBaseStream();
	}
	
	public final int readInt32()
	{
		return ByteSwapper.swap(this.stream.readInt32());
	}
	
	@Tagged(enabled = false)
	public final long readInt64()
	{
		return ByteSwapper.swap(this.stream.readUInt32());
	}
	
	public final short readInt16()
	{
		return ByteSwapper.swap(this.stream.readInt16());
	}
	
	@Tagged(enabled = false)
	public final int readUInt32()
	{
		return ByteSwapper.swapUInt16(this.stream.readUInt16());
	}
	
	public final float readSingle()
	{
		// Reads the four raw bytes and reverses them in place, so BitConverter decodes them in the
		// opposite byte order from the one in the stream.
		byte[] temp = readBytes(4);
		ArrayBase.reverse(ArrayBase.wrap(temp));
		
		return BitConverter.readSingle(temp, 0);
	}
	
	public final boolean readBoolean()
	{
		return this.stream.readBoolean();
	}
	
	public final char readChar()
	{
		// Same in-place byte reversal as readSingle, applied to the two bytes of a char.
		byte[] temp = readBytes(2);
		ArrayBase.reverse(ArrayBase.wrap(temp));
		
		return BitConverter.readChar(temp, 0);
	}
	
	public final char[] readChars(int count)
	{
		return this.stream.readChars(count);
	}
	
	public final byte readByte()
	{
		return this.stream.readByte();
	}
	
	public final byte[] readBytes(int count)
	{
		return this.stream.readBytes(count);
	}
	
	@Tagged(enabled = false)
	public final byte readSByte()
	{
		return this.stream.readByteCopy();
	}
	
	public final int readInto(byte[] data, int offset, int count)
	{
		return this.stream.readBytesInto(data, offset, count);
	}
	
	public final char[] readAnsiChars(int count)
	{
		// Each byte becomes one char, and masking with 255 keeps codes in 0 to 255, so a byte of
		// -1 gives char 255 rather than a negative value.
		char[] result = new char[count];
		
		for (int i = 0; i < result.length; ++i)
			result[i] = (char) (this.stream.readByte() & 255);
		
		return result;
	}
}
