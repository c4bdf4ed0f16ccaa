/*
 * Reads a three-bit mode indicator and maps it to the id of the next segment parser, or to -1 to
 * stop.
 */
package com.aspose.omr.qr.segment;

import com.aspose.omr.decoding3.BitStream;

/**
 * Reads the 3-bit mode indicator of a rectangular Micro QR symbol and returns the id of the
 * parser for the segment that follows; the ids are the keys of QrDecoder's mode table.
 */
class StartParser extends SegmentParser {
	public StartParser(int[] blocks) {
		super(blocks);
	}

	@Override
	public int parse(BitStream stream, DecodeState result) {
		// Fewer than three remaining bits are handled like the end-of-message code, and nothing is
		// read.
		if (stream.getRemaining() < 3)
			return -1;
		int modeId = stream.readInt(3);
		// Indicators 1 to 4 keep their value as the id, but the ids are not the indicator values
		// beyond that: FNC1 codes 5 and 6 map to 7 and 8, and ECI to 6.
		switch (modeId) {
			case 1: // Numeric
				return 1;

			case 2: // AlphaNumeric
				return 2;

			case 3: // Byte
				return 3;

			case 4: // Kanji
				return 4;

			case 5: // FNC1 first
				return 7;

			case 6: // FNC1 second
				return 8;

			case 7: // ECI, flush the text collected so far
				QrTables.flushSegment(result);
				return 6;

			default: // 0: end of message
				return -1;
		}
	}
}
