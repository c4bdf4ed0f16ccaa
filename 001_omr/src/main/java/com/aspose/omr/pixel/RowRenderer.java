/*
 * Base class for turning decoded PNG rows into a BufferedImage. The default renderAll reads each
 * row from the decoder, lets a subclass fill an int buffer through renderRow, and copies that
 * buffer into the image. Subclasses that write directly to the image's byte buffer override both
 * renderAll and renderRowToImage.
 */
package com.aspose.omr.pixel;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.png.ImageRow;
import com.aspose.omr.png.PngDecoder;

import java.awt.image.BufferedImage;

public abstract class RowRenderer {
	protected PngDecoder source;
	protected BufferedImage image;

	protected RowRenderer(PngDecoder source, BufferedImage image) {
		this.source = source;
		this.image = image;
	}

	public void renderAll() {
		int w = source.info.width;
		int h = source.info.height;
		// One buffer the width of the image is reused for every row.
		int[] rgbArr = new int[source.info.width];
		for (int y = 0; y < h; y++) {
			renderRow(source.readRow(y), rgbArr);
			image.setRGB(0, y, w, 1, rgbArr, 0, 1);
		}

	}

	protected abstract void renderRow(ImageRow row, int[] rgbRow);

	/**
	 * By default the direct byte path is unsupported, so a subclass must override it before it can
	 * be used.
	 */
	protected void renderRowToImage(ImageRow row, BufferedImage img) {
		throw new NotSupportedException();
	}
}
