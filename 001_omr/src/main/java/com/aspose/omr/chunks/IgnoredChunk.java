/*
 * The chunk is recognised but discarded: parse returns null without reading, and read() skips the
 * payload.
 */
package com.aspose.omr.chunks;

import com.aspose.omr.png.PngDataStream;

class IgnoredChunk extends Chunk {
	@Override
	public int getType() {
		return 1933723988; // sBIT
	}

	@Override
	protected com.aspose.omr.chunks2.Chunk parse(PngDataStream stream) {
		return null;
	}
}
