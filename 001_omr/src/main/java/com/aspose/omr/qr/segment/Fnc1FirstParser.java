/*
 * Appends an FNC1 marker and sets hasFnc1, which makes later alphanumeric segments unescape
 * percent signs.
 */
package com.aspose.omr.qr.segment;

import com.aspose.omr.decoding3.BitStream;

class Fnc1FirstParser extends SegmentParser {
	public Fnc1FirstParser(int[] blocks) {
		super(blocks);
	}

	@Override
	public int parse(BitStream stream, DecodeState result) {
		result.buffer.append("<FNC1>");

		result.hasFnc1 = true;

		return 0;
	}
}
