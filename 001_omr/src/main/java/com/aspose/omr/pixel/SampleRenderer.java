/*
 * Renders each pixel through the row helper's general ARGB conversion, using the default
 * row-by-row path.
 */
package com.aspose.omr.pixel;

import com.aspose.omr.png.ImageRow;
import com.aspose.omr.png.ImageRowHelper;
import com.aspose.omr.png.PngDecoder;

import java.awt.image.BufferedImage;

public class SampleRenderer extends RowRenderer {

	public SampleRenderer(PngDecoder source, BufferedImage image) {
		super(source, image);
	}

	@Override
	protected void renderRow(ImageRow row, int[] rgbRow) {

		for (int c = 0; c < rgbRow.length; c++) {
			rgbRow[c] = ImageRowHelper.getArgb(row, c);
		}

	}
}
