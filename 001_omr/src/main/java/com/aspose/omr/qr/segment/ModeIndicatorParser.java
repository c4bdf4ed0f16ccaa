package com.aspose.omr.qr.segment;

import com.aspose.omr.decoding3.BitStream;

class ModeIndicatorParser extends SegmentParser {
	public ModeIndicatorParser(int[] blocks) {
		super(blocks);
	}

	@Override
	public int parse(BitStream stream, DecodeState result) {
		if (stream.getRemaining() < 4)
			return -1;
		// Maps the 4-bit indicator to a parser id; ids must match the keys of the decoder's mode
		// table.
		int modeId = stream.readInt(4);
		switch (modeId) {
			case 0: // End of message
				return -1;

			case 1: // Numeric
				return 1;

			case 2: // AlphaNumeric
				return 2;

			case 4: // Byte
				return 3;

			case 8: // Kanji
				return 4;

			case 3:
				return 5;

			case 5: // FNC1 first
				return 7;

			case 9: // FNC1 second
				return 8;

			case 7: // ECI, flush the text collected so far
				// Flushed before EciParser replaces the buffer, so earlier text keeps the earlier
				// ECI value.
				QrTables.flushSegment(result);
				return 6;

			default :
				return -1;
		}
	}
}
