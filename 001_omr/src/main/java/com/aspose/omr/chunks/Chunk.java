/*
 * Base for PNG chunk handlers. read() takes the length and type header, hands the payload to the
 * subclass's parse(), then jumps past the payload and reads the CRC, so parse() may read all, part
 * or none of the payload.
 */
package com.aspose.omr.chunks;

import com.aspose.omr.exceptions2.ValidationException;
import com.aspose.omr.png.PngDataStream;

public abstract class Chunk {
	
	protected int type;
	
	protected int length;

	private int crc;

	public int getLength() {
		return this.length;
	}
	

	public void setLength(int value) {
		this.length = value;
	}
	
	public abstract int getType();

	protected int getCrc() {
		return this.crc;
	}

	protected void setCrc(int value) {
		this.crc = value;
	}

	/**
	 * Expects the stream at a chunk's start; skipping the 4-byte length leaves the type code as
	 * the next int.
	 */
	public boolean matches(PngDataStream stream) {
		stream.seek(4L, 1);

		return stream.readInt32() == getType();
	}

	public com.aspose.omr.chunks2.Chunk read(PngDataStream stream) {
		readHeader(stream);

		long position = stream.getPosition();
		com.aspose.omr.chunks2.Chunk parsed = this.parse(stream);
		// Seeks from the saved payload start whatever parse consumed, so a start of 41 and a
		// length of 4 puts the CRC read at 45.
		stream.setPosition(position + length);
		this.setCrc(stream.readInt32());

		return parsed;
	}

	protected abstract com.aspose.omr.chunks2.Chunk parse(PngDataStream stream);

	private void readHeader(PngDataStream stream) {
		int value = stream.readInt32();
		if (value < 0)
			throw new ValidationException("Invalid chunk length.");
		this.setLength(value);
		this.type = stream.readInt32();
	}
}
