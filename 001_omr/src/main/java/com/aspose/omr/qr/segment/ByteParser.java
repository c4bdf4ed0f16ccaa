/*
 * Reads a byte segment: a character count in lengthBitsLarge bits, then that many 8-bit values
 * appended as chars.
 */
package com.aspose.omr.qr.segment;

import com.aspose.omr.decoding3.BitStream;

public class ByteParser extends SegmentParser {
	public ByteParser(int[] blocks) {
		super(blocks);
	}

	@Override
	public int parse(BitStream stream, DecodeState result) {
		result.dataFound = true;

		int length = lengthBitsLarge;
		if (length < 0)
			return -1;

		if (stream.getRemaining() < length)
			return -1;

		int count = stream.readBits(length);

		// Each byte needs eight more bits; a short stream returns -1 and keeps the chars already
		// appended.
		for (int i = 0; i < count; i++) {
			if (stream.getRemaining() < 8)
				return -1;
			char c = (char) stream.readBits(8);
			result.buffer.append(c);
		}

		return 0;
	}
}
