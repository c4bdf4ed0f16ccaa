/*
 * Reads length / 2 unsigned 16-bit entries into the histogram array. A length of 6 gives 3
 * entries, and read() skips an odd trailing byte.
 */
package com.aspose.omr.chunks;

import com.aspose.omr.png.PngDataStream;

class HistogramChunk extends Chunk {
	@Override
	public int getType() {
		return 1749635924; // hIST
	}

	@Override
	protected com.aspose.omr.chunks2.Chunk parse(PngDataStream stream) {
		com.aspose.omr.chunks2.HistogramChunk chunk = new com.aspose.omr.chunks2.HistogramChunk();
		chunk.setHistogram(new int[length / 2]);

		for (int i = 0; i < length / 2; i++)
			chunk.getHistogram()[i] = stream.readUInt16();

		return chunk;
	}
}
