package com.aspose.omr.qr.segment;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.decoding3.BitStream;

/**
 * Reads an ECI value written in one, two or three bytes:
 * For ECI_ONE_BYTE: 0 - 7 bits
 * For ECI_TWO_BYTE: 10 - 14 bits
 * For ECI_THREE_BYTE: 11 - 21 bits
 */
class EciParser extends SegmentParser {
	public EciParser(int[] blocks) {
		super(blocks);
	}

	@Override
	public int parse(BitStream stream, DecodeState result) {
		if (stream.getRemaining() < 8)
			return -1;

		int value = 0;

		// Leading bit 0 gives a 7-bit value; leading bits 10 give 14 bits; otherwise 21 bits
		// follow the two flag bits.
		if (0 == stream.readBits(1)) { //One byte mode
			value = stream.readBits(7);

		} else if (0 == stream.readBits(1)) {// Two byte mode
			value = stream.readBits(14);

		} else { //Three byte mode
			value = stream.readBits(21);
		}

		result.eciValue = value;
		// Starts a fresh buffer so following text is converted with the new value at the next
		// flush.
		result.buffer = new msStringBuilder();

		return 0;
	}
}
