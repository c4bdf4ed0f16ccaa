/*
 * Reads one 32-bit integer as the gamma value and stores it unscaled; read() skips any bytes
 * beyond it.
 */
package com.aspose.omr.chunks;

import com.aspose.omr.png.PngDataStream;

class GammaChunk extends Chunk {
	@Override
	public int getType() {
		return 1732332865; // gAMA
	}

	@Override
	protected com.aspose.omr.chunks2.Chunk parse(PngDataStream stream) {
		com.aspose.omr.chunks2.GammaChunk chunk = new com.aspose.omr.chunks2.GammaChunk();

		chunk.setGamma(stream.readInt32());

		return chunk;
	}
}
