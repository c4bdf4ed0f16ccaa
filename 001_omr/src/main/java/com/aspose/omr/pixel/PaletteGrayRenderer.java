/*
 * Renders grayscale rows through the per-pixel renderRow path by mapping each sample to a gray
 * level for the bit depth. Samples equal to the transparency key become fully transparent black,
 * and all others become opaque gray.
 */
package com.aspose.omr.pixel;

import com.aspose.omr.color.ImageTypeFactory;
import com.aspose.omr.png.ImageRow;
import com.aspose.omr.png.PngDecoder;

import java.awt.image.BufferedImage;

public class PaletteGrayRenderer extends RowRenderer {
	private byte[] palette;
	private boolean hasTransparency = false;
	private int transparentIndex = 0;

	public PaletteGrayRenderer(PngDecoder source, BufferedImage image) {
		super(source, image);
		// The table is indexed by the raw sample, so it must cover every value the bit depth
		// allows.
		this.palette = ImageTypeFactory.getGrayLevels(source.info.bitDepth);
		this.hasTransparency = source.getMetadata().getTransparency() != null;
		if (hasTransparency)
			this.transparentIndex = source.getMetadata().getTransparency().getGray();
	}

	@Override
	protected void renderRow(ImageRow row, int[] rgbRow) {
		for (int i = 0; i < rgbRow.length; i++) {
			int index = row.samples[i];
			int value = palette[index] & 0xFF;
			// A keyed pixel becomes 0, so all of its color and alpha bits are cleared.
			if (hasTransparency && index == transparentIndex) {
				rgbRow[i] = 0;
			} else {
				rgbRow[i] = 0x0ff << 24 | value << 16 | value << 8 | value;
			}
		}
	}

}
