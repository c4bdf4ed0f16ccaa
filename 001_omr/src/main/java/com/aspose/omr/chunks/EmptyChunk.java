/*
 * Returns an empty TextChunk without reading, and read() still skips the payload to the CRC.
 */
package com.aspose.omr.chunks;

import com.aspose.omr.chunks2.TextChunk;
import com.aspose.omr.png.PngDataStream;

class EmptyChunk extends Chunk {
	@Override
	public int getType() {
		return 2052348020; // zTXt
	}

	@Override
	protected com.aspose.omr.chunks2.Chunk parse(PngDataStream stream) {
		return new TextChunk();
	}
}
