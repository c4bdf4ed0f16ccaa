/*
 * Renders palette-indexed rows by looking each index up in the PNG palette and packing the result
 * as ARGB. When a transparency chunk exists, its per-index alphas are applied, and indices beyond
 * that table stay opaque.
 */
package com.aspose.omr.pixel;

import com.aspose.omr.chunks2.PaletteChunk;
import com.aspose.omr.png.ImageRow;
import com.aspose.omr.png.PngDecoder;

import java.awt.image.BufferedImage;

public class PaletteRgbRenderer extends RowRenderer {
	private boolean hasTransparency;
	private int[] alphas;

	public PaletteRgbRenderer(PngDecoder source, BufferedImage image) {
		super(source, image);
		this.hasTransparency = source.getMetadata().getTransparency() != null;
		if (hasTransparency) {
			this.alphas = source.getMetadata().getTransparency().getPaletteAlpha();
		}
	}

	@Override
	protected void renderRow(ImageRow row, int[] rgbRow) {
		// Packed rows are unpacked first so each index can be read as one sample.
		if (!row.unpacked) row = row.unpack();
		boolean isBytes = row.sampleType == ImageRow.SampleType.BYTE;
		final PaletteChunk palette = source.getMetadata().getPalette();
		final int[] tmp = new int[3];

		for (int x = 0; x < rgbRow.length; x++) {
			// Byte samples are masked to 0..255 so indices above 127 do not turn negative.
			final int index = isBytes ? (row.byteSamples[x] & 0xff)
						  : row.samples[x];
			// An index past the palette's last entry renders as black instead of failing.
			if (index >= palette.getEntryCount()) {
				tmp[2] = 0;
				tmp[1] = 0;
				tmp[0] = 0;
			} else {
				palette.getEntryRgb(index, tmp);
			}
			rgbRow[x] = tmp[0] << 16 |
					tmp[1] << 8 |
					tmp[2];
			if (hasTransparency) {
				// The alpha table may be shorter than the palette; for example, with three alphas,
				// index 5 gets 255.
				int alpha = index < alphas.length ? this.alphas[index] : 255;
				rgbRow[x] |= (alpha << 24);
			} else {
				rgbRow[x] |= 0x0ff << 24;
			}
		}
	}

}
