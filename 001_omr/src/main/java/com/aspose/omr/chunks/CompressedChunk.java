/*
 * Copies the whole transparency payload of length bytes into a new byte array held by a
 * TransparencyChunk; a zero length gives an empty array.
 */
package com.aspose.omr.chunks;

import com.aspose.omr.chunks2.TransparencyChunk;
import com.aspose.omr.png.PngDataStream;

class CompressedChunk extends Chunk {
	@Override
	public int getType() {
		return 1951551059; // tRNS
	}

	@Override
	protected com.aspose.omr.chunks2.Chunk parse(PngDataStream stream) {
		TransparencyChunk chunk = new TransparencyChunk();
		chunk.setData(new byte[length]);
		stream.read(chunk.getData(), 0, chunk.getData().length);

		return chunk;
	}
}
