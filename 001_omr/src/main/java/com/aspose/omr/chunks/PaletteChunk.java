/*
 * Turns a palette payload of byte triples into an IndexedPalette of packed ints.
 */
package com.aspose.omr.chunks;

import com.aspose.omr.exceptions.OmrImageException;
import com.aspose.omr.exceptions2.ValidationException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.IndexedPalette;
import com.aspose.omr.png.PngDataStream;

class PaletteChunk extends Chunk {
	@Override
	public int getType() {
		return 0x504c5445; // PLTE
	}

	@Override
	protected com.aspose.omr.chunks2.Chunk parse(PngDataStream stream) {
		// Each entry takes three bytes, so 768 bytes give 256 entries; a zero length passes and
		// yields an empty palette.
		if (this.length % 3 != 0)
			throw new OmrImageException("Corrupted palette segment.");
		
		int[] colorTable = new int[length / 3];
		byte[] segment = new byte[length];
		if (stream.read(segment, 0, segment.length) < length)
			throw new ValidationException("Corrupted stream");

		int r, g, b;
		int l = 0;
		for (int i = 0; i < length; i += 3, ++l) {
			r = TypeUtil.lowBits(segment[i], 6);
			g = TypeUtil.lowBits(segment[i + 1], 6);
			b = TypeUtil.lowBits(segment[i + 2], 6);
			// Alpha is forced to 0xff, so every palette entry is opaque, and the channels land at
			// bits 16, 8 and 0.
			colorTable[l] = 0xff000000 | (r << 16) | (g << 8) | (b);
		}

		return new com.aspose.omr.chunks2.PaletteChunk(new IndexedPalette(colorTable));
	}
}
