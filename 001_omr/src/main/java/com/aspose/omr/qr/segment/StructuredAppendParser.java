/*
 * Reads the structured append header: a 4-bit sequence index, a 4-bit total stored minus one, and
 * an 8-bit parity.
 */
package com.aspose.omr.qr.segment;

import com.aspose.omr.decoding3.BitStream;

class StructuredAppendParser extends SegmentParser {

	private int sequenceTotal;
	private int sequenceIndex;
	private int parity;

	public int getSequenceTotal() {
		return sequenceTotal;
	}

	public int getSequenceIndex() {
		return sequenceIndex;
	}

	public int getParity() {
		return parity;
	}

	public StructuredAppendParser(int[] blocks) {
		super(blocks);
	}

	@Override
	public int parse(BitStream stream, DecodeState result) {
		result.dataFound = true;

		if (stream.getRemaining() < 4)
			return -1;
		sequenceIndex = stream.readBits(4);

		if (stream.getRemaining() < 4)
			return -1;
		// The raw value is one less than the total, so a raw 3 means 4 symbols.
		sequenceTotal = stream.readBits(4) + 1;

		if (stream.getRemaining() < 8)
			return -1;
		parity = stream.readBits(8);

		// On a short stream, -1 is returned and fields read earlier keep their new values.
		return 0;
	}
}
