/*
 * Computes the standard CRC-32 checksum using the reflected polynomial 0xEDB88320 and a 256-entry
 * lookup table built once when the class loads. The running value in crc starts at all ones and is
 * complemented on output. The bulk update method advances that running value and counts bytes in
 * bytesRead, which copyAndChecksum and CrcInputStream rely on. updateStep works on a
 * caller-supplied value and leaves the object's state alone.
 */
package com.aspose.omr.codec;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.file.ByteStream;

class Crc32 {
	private static final int BUFFER_SIZE = 8 * 1024;
	private long crc = 0xFFFFFFFFL;

	private final static long[] TABLE;

	private long bytesRead;

	static {
		// Each table entry is the byte value shifted right eight times, XORing in the polynomial
		// whenever a 1 bit falls off the low end.
		long POLY = 0xEDB88320L;
		TABLE = new long[256];
		for (long b = 0; b < 256; b++) {
			long r = b;
			for (long i = 8; i > 0; --i) {
				if ((r & 1) == 1) {
					r = (r >> 1) ^ POLY;
				} else {
					r >>= 1;
				}
			}

			TABLE[(int) b] = r;
		}
	}

	/**
	 * Complements the running value, so a fresh instance returns 0.
	 */
	public int getValue() {
		return (int) (~crc);
	}

	public long getBytesRead() {
		return bytesRead;
	}

	/**
	 * Widens i to an unsigned 32-bit value first, so a negative int is not sign-extended before
	 * the shift in updateStep.
	 */
	public int update(int i, byte b) {
		return updateStep(i & 0xFFFFFFFFL, b);
	}

	public int computeChecksum(ByteStream input) {
		return copyAndChecksum(input, null);
	}

	/**
	 * Reads 8 KiB chunks until a read returns zero or less, passing each chunk to output, when one
	 * is given, and folding it into the checksum; bytesRead is reset here but crc is not.
	 */
	public int copyAndChecksum(ByteStream input, ByteStream output) {
		if (input == null)
			throw new ArgumentException("CompressorException: The input stream must not be null.");

		byte[] buffer = new byte[BUFFER_SIZE];
		int pos = 0;
		int length = BUFFER_SIZE;
		bytesRead = 0;
		int read = input.read(buffer, 0, length);
		if (output != null)
			output.write(buffer, pos, read);
		while (read > 0) {
			this.update(buffer, pos, read);
			read = input.read(buffer, pos, length);
			if (output != null)
				output.write(buffer, pos, read);
		}
		return (int) (~crc);
	}

	public void update(byte[] data, int start, int size) {
		if (data == null)
			throw new ArgumentException("CompressorException: The data buffer must not be null.");
		// Table-driven step: the low byte of crc XOR the data byte picks the entry, which is XORed
		// with crc shifted right by eight.
		for (int i = 0; i < size; i++)
			this.crc = ((this.crc >> 8) ^ TABLE[(int) ((this.crc & 0xFF) ^ (data[start + i] & 0xFF))]);
		bytesRead += size;
	}

	/**
	 * Performs the same single-byte step as the bulk update, but returns the new value instead of
	 * storing it.
	 */
	int updateStep(long x, byte b) {
		return (int) (TABLE[((int) (((x ^ (b & 0xFF))) & 0xFF))] ^ (x >> 8));
	}
}
