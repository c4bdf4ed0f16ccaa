/*
 * Renders RGB rows through the per-pixel path, making each pixel opaque unless it equals the
 * transparency color key.
 */
package com.aspose.omr.pixel;

import com.aspose.omr.png.ImageRow;
import com.aspose.omr.png.ImageRowHelper;
import com.aspose.omr.png.PngDecoder;

import java.awt.image.BufferedImage;

public class RgbColorKeyRenderer extends RowRenderer {
	private boolean hasColorKey;
	private int colorKey = 0;

	public RgbColorKeyRenderer(PngDecoder source, BufferedImage image) {
		super(source, image);
		this.hasColorKey = source.getMetadata().getTransparency() != null;
		// The key is packed as 0xRRGGBB so it compares directly with a pixel before alpha is
		// added.
		if (hasColorKey) {
			int[] key = source.getMetadata().getTransparency().getRgb();
			colorKey = key[0] << 16 |
					key[1] << 8 |
					key[2];
		}
	}

	@Override
	protected void renderRow(ImageRow row, int[] rgbRow) {
		for (int i = 0; i < rgbRow.length; i++) {
			rgbRow[i] = ImageRowHelper.getRgb(row, i);
			// Matching pixels keep alpha 0, so they stay fully transparent.
			if (hasColorKey && rgbRow[i] == colorKey) {
			} else {
				rgbRow[i] |= 0x0ff << 24;
			}
		}
	}

}
