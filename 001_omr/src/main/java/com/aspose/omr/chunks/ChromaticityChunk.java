/*
 * Decodes the chromaticity payload into a chunks2.ChromaticityChunk as eight consecutive 32-bit
 * integers read as four (x, y) pairs.
 */
package com.aspose.omr.chunks;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.png.PngDataStream;

class ChromaticityChunk extends Chunk {
	@Override
	public int getType() {
		return 1665684045; // cHRM
	}

	@Override
	protected com.aspose.omr.chunks2.Chunk parse(PngDataStream stream) {
		com.aspose.omr.chunks2.ChromaticityChunk chunk = new com.aspose.omr.chunks2.ChromaticityChunk();
			
		// Read order is fixed: white point, then red, green and blue. Arguments evaluate left to
		// right, so each pair's first int becomes the point's first coordinate.
		chunk.copyWhitePointTo(new Point2(stream.readInt32(), stream.readInt32()));
		chunk.copyRedTo(new Point2(stream.readInt32(), stream.readInt32()));
		chunk.copyGreenTo(new Point2(stream.readInt32(), stream.readInt32()));
		chunk.copyBlueTo(new Point2(stream.readInt32(), stream.readInt32()));
		
		return chunk;
	}
}
