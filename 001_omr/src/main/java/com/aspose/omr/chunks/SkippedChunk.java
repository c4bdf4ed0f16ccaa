/*
 * The chunk is matched only so that it is consumed: parse returns null and read() skips the
 * payload.
 */
package com.aspose.omr.chunks;

import com.aspose.omr.png.PngDataStream;

class SkippedChunk extends Chunk {
	@Override
	public int getType() {
		return 1950960965; // tIME
	}

	@Override
	protected com.aspose.omr.chunks2.Chunk parse(PngDataStream stream) {
		return null;
	}
}
