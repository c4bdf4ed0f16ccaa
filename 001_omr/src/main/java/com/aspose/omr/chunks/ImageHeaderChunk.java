/*
 * Decodes the fixed 13-byte image header into a HeaderChunk, field by field in stream order.
 */
package com.aspose.omr.chunks;

import com.aspose.omr.chunks2.HeaderChunk;
import com.aspose.omr.exceptions.OmrImageException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.png.PngDataStream;

class ImageHeaderChunk extends Chunk {
	/**
	 * The header holds two 4-byte dimensions plus five single-byte fields: 4 + 4 + 5 = 13.
	 */
	private static final int HEADER_LENGTH = 13;

	@Override
	public int getType() {
		return 0x49484452; // IHDR
	}

	@Override
	protected com.aspose.omr.chunks2.Chunk parse(PngDataStream stream) {
		HeaderChunk chunk = new HeaderChunk();

		// The length is checked before any read, so a header of the wrong size fails with
		// OmrImageException instead of being misread.
		if (this.length != HEADER_LENGTH)
			throw new OmrImageException("Corrupted image header.");

		chunk.setWidth(TypeUtil.midBits(Integer.valueOf(stream.readInt32()), 9));
		chunk.setHeight(TypeUtil.midBits(Integer.valueOf(stream.readInt32()), 9));
		chunk.setBitDepth(TypeUtil.upperBits(Integer.valueOf(stream.readByte()), 9));
		// The color type is stored as read, unlike its neighbours, which pass through TypeUtil.
		chunk.setColorType(stream.readByte());
		chunk.setCompressionMethod(TypeUtil.upperBits(Integer.valueOf(stream.readByte()), 9));
		chunk.setFilterMethod(TypeUtil.upperBits(Integer.valueOf(stream.readByte()), 9));
		chunk.setInterlaceMethod(TypeUtil.upperBits(Integer.valueOf(stream.readByte()), 9));

		return chunk;
	}
}
