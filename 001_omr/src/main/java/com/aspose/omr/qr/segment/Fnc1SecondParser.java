/*
 * Reads an 8-bit application indicator and appends it inside an FNC1 marker, also setting hasFnc1
 * for later alphanumeric segments.
 */
package com.aspose.omr.qr.segment;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.decoding3.BitStream;
import com.aspose.omr.flags.TypeUtil;

class Fnc1SecondParser extends SegmentParser {

	public Fnc1SecondParser(int[] blocks) {
		super(blocks);
	}

	@Override
	public int parse(BitStream stream, DecodeState result) {
		if (stream.getRemaining() < 8)
			return -1;

		int indicator = stream.readBits(8);

		//Convert the identifier to a string
		String value = IntegerHelper.toString(indicator);
		// Indicators 0 to 99 stay as decimal digits; higher values become one character with code
		// indicator minus 100, so 165 becomes the character with code 65.
		if (99 < indicator) { //Values over 99 are replaced by a single character
			value = StringHelper.concat("", TypeUtil.box((char) (indicator - 100)));
		}
		result.hasFnc1 = true;
		result.buffer.append(StringHelper.concat(new String[]{"<FNC1>(", value, ")"}));

		return 0;
	}
}
