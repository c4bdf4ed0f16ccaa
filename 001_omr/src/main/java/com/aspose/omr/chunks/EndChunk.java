/*
 * Accepts the end marker only with a zero-length payload, throwing ValidationException otherwise,
 * and returns an empty end chunk.
 */
package com.aspose.omr.chunks;

import com.aspose.omr.exceptions2.ValidationException;
import com.aspose.omr.png.PngDataStream;

class EndChunk extends Chunk {
	@Override
	public int getType() {
		return 0x49454e44; // IEND
	}
	
	@Override
	protected com.aspose.omr.chunks2.Chunk parse(PngDataStream stream) {
		if (this.length != 0)
			throw new ValidationException("Invalid end of image marker.");

		return new com.aspose.omr.chunks2.EndChunk();
	}
}
