/*
 * Reads two 32-bit pixels-per-unit values, X then Y, and a one-byte unit specifier, nine bytes in
 * all, into a PhysChunk.
 */
package com.aspose.omr.chunks;

import com.aspose.omr.png.PngDataStream;

class PhysicalSizeChunk extends Chunk {
	@Override
	public int getType() {
		return 1883789683; // pHYs
	}

	@Override
	protected com.aspose.omr.chunks2.Chunk parse(PngDataStream stream) {
		com.aspose.omr.chunks2.PhysChunk physChunk = new com.aspose.omr.chunks2.PhysChunk();		
		
		physChunk.setPixelsPerUnitX(stream.readInt32());
		physChunk.setPixelsPerUnitY(stream.readInt32());
		physChunk.setUnitSpecifier(stream.readByte());
		
		return physChunk;
	}
}
