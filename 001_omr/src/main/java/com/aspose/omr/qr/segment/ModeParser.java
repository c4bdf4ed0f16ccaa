/*
 * Reads a Micro QR mode indicator whose widths depend on the version passed as modeIndex (1 to 4).
 */
package com.aspose.omr.qr.segment;

import com.aspose.omr.decoding3.BitStream;

class ModeParser extends SegmentParser {

	private int modeIndex;

	public ModeParser(int[] blocks, int modeIndex) {
		super(blocks);
		this.modeIndex = modeIndex;
	}

	@Override
	public int parse(BitStream stream, DecodeState result) {

		// The peek does not consume bits; all-zero bits across the terminator width end the
		// message.
		int preview = stream.peekBits(QrTables.MICRO_MODE_BITS[modeIndex - 1]);
		if (0 == preview)
			return -1;

		if (modeIndex == 1)
			return 1; // only numeric mode available

		int setBitsCount = QrTables.MICRO_DATA_BITS[modeIndex - 1];

		if (stream.getRemaining() < setBitsCount)
			return -1;
		// For example, version 2 reads one bit, 0 giving numeric (1) and 1 giving alphanumeric
		// (2).
		switch (stream.readBits(setBitsCount)) {
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 4;
			default :
				return -1;
		}
	}
}
