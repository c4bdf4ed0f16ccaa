/*
 * Configures an LzwEncoder over the given cursor with fixed settings, no palette and transparent
 * index -1. Its header is the resetTable value written with the dictionary size, and it writes
 * nothing as a trailer.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.filter3.Cursor;

class LiteralCoder extends LzwEncoder {
	/// <summary>
	/// Initializes a new instance of the <see cref="LiteralCoder" /> class.
	/// </summary>
	/// <param name="processor">The stream processor.</param>
	/// <param name="initialCodeBits">The number of initial bits.</param>
	public LiteralCoder(Cursor processor, int initialCodeBits) {
		super(processor, initialCodeBits, 0, 1, 0, null, -1);
	}

	/// <summary>
	/// Writes the header.
	/// </summary>
	/// <param name="dictionarySize">Initial size of the dictionary.</param>
	@Override
	protected void writeHeader(int dictionarySize) {
		getProcessor().write(resetTable(), dictionarySize);
	}

	/// <summary>
	/// Writes no trailer.
	/// </summary>
	@Override
	protected void writeTrailer() {
	}
}
