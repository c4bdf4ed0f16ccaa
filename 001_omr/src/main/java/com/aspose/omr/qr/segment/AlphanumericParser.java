package com.aspose.omr.qr.segment;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode.AlphanumericTable;
import com.aspose.omr.decoding3.BitStream;

class AlphanumericParser extends SegmentParser {
	public AlphanumericParser(int[] blocks) {
		super(blocks);
	}

	@Override
	public int parse(BitStream stream, DecodeState result) {
		result.dataFound = true;

		// A negative count width means the mode is not available here.
		int length = lengthBitsMedium;
		if (length < 0)
			return -1;

		if (stream.getRemaining() < length)
			return -1; // Not enough for expected data

		int length2 = stream.readBits(length);

		//If hasFnc1, the text is collected separately and unescaped afterwards

		msStringBuilder output = result.buffer;
		// Without FNC1, characters go straight into the buffer and stay there even if the stream
		// runs short.
		if (result.hasFnc1)
			output = new msStringBuilder();

		while (length2 > 1) {
			if (stream.getRemaining() < 11)
				return -1;

			// The value is first × 45 + second: 779 gives character indices 17 and 14.
			int next = stream.readBits(11); //11 bits hold two characters
			if (next >= 45 * 45)
				return -1;
			char nextChar1 = AlphanumericTable.VALUES[next / 45];
			char nextChar2 = AlphanumericTable.VALUES[next % 45];

			output.append(nextChar1);
			output.append(nextChar2);

			length2 -= 2;
		}

		if (length2 == 1) {
			// special case: one character left
			if (stream.getRemaining() < 6)
				return -1;

			int next = stream.readBits(6);
			if (next >= 45)
				return -1;
			char nextChar = AlphanumericTable.VALUES[next];
			output.append(nextChar);
		}

		//Unescape the collected text into the buffer
		if (result.hasFnc1)
			appendUnescaped(result.buffer, output);

		return 0;
	}

	/**
	 * Appends the scanned string to the actual result.
	 * A double percent becomes a single percent, a single percent becomes the group separator.
	 *
	 * @param result          Append result to this data buffer
	 * @param unescapedString String to be unescaped
	 */
	protected static void appendUnescaped(msStringBuilder result, msStringBuilder unescapedString) {
		// Example: A%%B%C becomes A, %, B, group separator (29), C. A trailing lone percent also
		// becomes the separator; an empty string appends nothing.
		int length = unescapedString.getLength();
		int i = 0;
		while (i < length - 1) {
			char c = unescapedString.charAt(i);
			if (c != '%') {
				result.append(c);
				i++;
				continue;
			}
			char next = unescapedString.charAt(i + 1);
			if (next != '%') {
				result.append((char) 29);
				i++;
				continue;
			}
			result.append('%');
			i += 2;
		}
		// The loop stops one short so charAt(i + 1) stays in range; the last character is handled
		// here.
		if (i < length) {
			char lastChar = unescapedString.charAt(i);
			if (lastChar != '%') {
				result.append(lastChar);
			} else {
				result.append((char) 29);
			}
		}
	}
}
