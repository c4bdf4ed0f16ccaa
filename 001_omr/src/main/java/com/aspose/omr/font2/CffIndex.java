/*
 * Reads one CFF INDEX: a count, an offset size, count + 1 packed offsets, and then the data bytes
 * those offsets span.
 */
package com.aspose.omr.font2;

import com.aspose.omr.System.ArgumentException;

import java.io.ByteArrayOutputStream;

public class CffIndex {

	private static final int READ_CHUNK_SIZE = 64 * 1024;

	public CffIndex(BinaryTableReader reader) {
		this.reader = reader;
		this.count = reader.readInt() & 0xffff;
		this.offSize = reader.readUint8Second();
		this.offsets = reader.readPackedValues(this.offSize, this.count + 1);
		// The last offset marks the end of the data. CFF offsets are 1-based, so the data length
		// is that offset minus one.
		int dataEnd = this.offsets[this.count];
		if (dataEnd < 1)
			throw new ArgumentException("INDEX data offset is out of range.");
		this.data = readData(reader, dataEnd - 1);
	}

	private static byte[] readData(BinaryTableReader reader, int length) {
		// Reads in chunks of at most 64 KiB and stops as soon as a chunk comes back short, so
		// truncated input gives a shorter array. For example, a length of 150000 is requested as
		// 65536, 65536 and 18928.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, READ_CHUNK_SIZE));
		int remaining = length;
		while (remaining > 0) {
			int requested = Math.min(remaining, READ_CHUNK_SIZE);
			byte[] chunk = reader.getReader().readBytes(requested);
			out.write(chunk, 0, chunk.length);
			if (chunk.length < requested)
				break;
			remaining -= chunk.length;
		}
		return out.toByteArray();
	}

	private final int[] offsets;
	private final byte[] data;
	private final int count;

	private final BinaryTableReader reader;
	private final short offSize;

	public final byte[] getData() {
		return data;
	}

}
