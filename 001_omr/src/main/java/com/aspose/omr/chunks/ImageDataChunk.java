/*
 * Defers the image data by reading nothing and recording the base stream, its position at parse
 * time (just after the header) and the payload length.
 */
package com.aspose.omr.chunks;

import com.aspose.omr.chunks2.DataChunk;
import com.aspose.omr.png.PngDataStream;

class ImageDataChunk extends Chunk {
	@Override
	public int getType() {
		return 0x49444154; // IDAT
	}

	@Override
	protected com.aspose.omr.chunks2.Chunk parse(PngDataStream stream) {
		DataChunk chunk = new DataChunk();

		chunk.setEncoder(stream.getBaseStream());
		chunk.setPosition(stream.getBaseStream().getPosition());
		chunk.setSize(length);

		return chunk;
	}
}
