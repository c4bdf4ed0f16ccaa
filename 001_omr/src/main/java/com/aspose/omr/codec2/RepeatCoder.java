/*
 * Builds an LzwEncoder over the given writer with the fixed arguments 1 and 3, and passes the
 * caller's maxDiff, palette and transparent color index through unchanged.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.Cursor;

class RepeatCoder extends LzwEncoder {

	/**
	 * Initializes a new instance of the RepeatCoder class.
	 *
	 * @param writer The bit writer.
	 * @param initialCodeBits The number of initial bits.
	 */
	public RepeatCoder(Cursor writer, int initialCodeBits,
		int maxDiff,
		ColorTable palette,
		int transparentColor) {
		super(writer, initialCodeBits, 1, 3, maxDiff, palette, transparentColor);
	}

}
