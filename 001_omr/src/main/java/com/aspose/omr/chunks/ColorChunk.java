/*
 * Decodes a background chunk, choosing the result type from the payload length.
 */
package com.aspose.omr.chunks;

import com.aspose.omr.chunks2.BackgroundChunk;
import com.aspose.omr.chunks2.GrayBackgroundChunk;
import com.aspose.omr.chunks2.PaletteBackgroundChunk;
import com.aspose.omr.chunks2.RgbBackgroundChunk;
import com.aspose.omr.exceptions2.ValidationException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.png.PngDataStream;

class ColorChunk extends Chunk {
	@Override
	public int getType() {
		return 1649100612; // bKGD
	}

	@Override
	protected com.aspose.omr.chunks2.Chunk parse(PngDataStream stream) {
		BackgroundChunk chunk;
		// The length selects the form: 1 byte is a palette index, 2 bytes a gray sample and 6
		// bytes three 16-bit samples; any other length throws.
		switch (length) {
		case 1:
			PaletteBackgroundChunk pbc = new PaletteBackgroundChunk();
			pbc.setPaletteIndex(stream.readByte());
			chunk = pbc;
			break;
		case 2:
			GrayBackgroundChunk gbc = new GrayBackgroundChunk();
			gbc.setGray(stream.readUInt16());
			chunk = gbc;
			break;
		case 6:
			RgbBackgroundChunk rgbChunk = new RgbBackgroundChunk();
			// Each of the three samples is reduced through TypeUtil and placed at bits 16, 8 and 0
			// of one int, with the first sample highest.
			int value = (TypeUtil.highBits(Integer.valueOf(stream.readUInt16()), 8) << 16)
					+ (TypeUtil.lowBits(stream.readUInt16(), 8) << 8)
					+ TypeUtil.lowBits(stream.readUInt16(), 8);
			rgbChunk.setColor(value);
			chunk = rgbChunk;
			break;
		default:
			throw new ValidationException("Corrupt chunk.");
		}
		return chunk;
	}
}
