/*
 * Passes stream bytes through unchanged. Each readBlock fills the buffer of the LzwDecoder2 base
 * with a single read, reports the count that read returned as the level, and always marks the
 * result enabled.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.SettingsBundle;

/// <summary>
/// Returns a data stream without decompression.
/// </summary>
class UncompressedReader extends LzwDecoder2 {
	/// <summary>
	/// Initializes a new instance of the <see cref="UncompressedReader"/> class.
	/// </summary>
	/// <param name="source">The source stream.</param>
	public UncompressedReader(PositionedStream source, int width) {
		super(source, width, 1, 0);
	}

	/// <summary>
	/// Read the next block of data.
	/// </summary>
	/// <returns>The read result with the count of bytes read.</returns>
	@Override
	protected SettingsBundle readBlock() {
		int count = getStream().readInto(getBuffer(), 0, getBuffer().length);
		SettingsBundle resValue = new SettingsBundle();
		resValue.enabled = true;
		resValue.level = count;

		return resValue;
	}
}
