/*
 * Wraps a BinaryReader and turns its raw reads into unsigned values: single bytes, a value cut to
 * its low 16 bits, and runs of big-endian numbers of a chosen byte width. newCursor hands this
 * reader to CffIndex, which reads an INDEX from the current stream position.
 */
package com.aspose.omr.font2;

import com.aspose.omr.format.BinaryReader;

/**
 * Reads the big-endian data types of a CFF font: Card8, Card16, offsets of 1 to 4 bytes and INDEX
 * structures.
 */
public class BinaryTableReader {
	private final BinaryReader reader;

	public BinaryTableReader(BinaryReader reader) {
		this.reader = reader;
	}

	public final BinaryReader getReader() {
		return reader;
	}

	/**
	 * Reads a Card8.
	 */
	public final int readUint8() {
		return reader.readByte() & 0xff;
	}

	/**
	 * Reads a Card8 as an offset size (OffSize).
	 */
	public final short readUint8Second() {
		return (short) (reader.readByte() & 0xff);
	}

	/**
	 * Reads a Card16.
	 */
	public final int readInt() {
		// Only the low 16 bits of the reader's value are kept.
		return reader.readUInt32() & 0xffff;
	}

	/**
	 * Reads count big-endian unsigned values of size bytes each.
	 */
	public final int[] readPackedValues(int size, int count) {
		int[] values = new int[count];
		for (int i = 0; i < count; i++) {
			int value = 0;
			for (int b = 0; b < size; b++)
				value = (value << 8) | (reader.readByte() & 0xff);
			values[i] = value;
		}
		return values;
	}

	/**
	 * Reads the INDEX at the current position.
	 */
	public final CffIndex newCursor() {
		return new CffIndex(this);
	}
}
