/*
 * Write-side counterpart of the format BinaryReader. Each integer value passes through ByteSwapper
 * before the wrapped file-level writer emits it, while single bytes and byte ranges are written
 * unchanged.
 */
package com.aspose.omr.format;

import com.aspose.omr.System.Tagged;
import com.aspose.omr.file.ByteStream;

public class BinaryWriter
{
	private final com.aspose.omr.file.BinaryWriter stream;
	
	public BinaryWriter(ByteStream stream)
	{
		this.stream = new com.aspose.omr.file.BinaryWriter(stream);
	}
	
	public final ByteStream getBaseStream()
	{
		return this.stream.getBaseStream();
	}
	
	public final void writeInt32(int value)
	{
		this.stream.writeInt(ByteSwapper.swap(value));
	}
	
	@Tagged(enabled = false)
	public final void writeInt64(long value)
	{
		this.stream.writeInt((int) ByteSwapper.swap(value));
	}
	
	@Tagged(enabled = false)
	public final void writeUInt16(int value)
	{
		this.stream.writeShort(ByteSwapper.swapUInt16(value));
	}
	
	public final void writeInt16(int value)
	{
		// The int argument is narrowed to short first, so only its low 16 bits are swapped and
		// written.
		this.stream.writeShort(ByteSwapper.swap((short) value));
	}
	
	public final void writeByte(byte value)
	{
		this.stream.writeByte(value);
	}
	
	public final void writeBytes(byte[] val, int start, int len)
	{
		this.stream.writeBytes(val, start, len);
	}
	
	public final void flush()
	{
		this.stream.flush();
	}
}
