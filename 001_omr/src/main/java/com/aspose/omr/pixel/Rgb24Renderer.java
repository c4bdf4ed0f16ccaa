/*
 * Renders 8-bit RGB rows into a three-byte-per-pixel image buffer, reversing each pixel's bytes
 * from red, green, blue to blue, green, red. The byte-copy path in renderRowToImage does not apply
 * transparency.
 */
package com.aspose.omr.pixel;

import com.aspose.omr.png.ImageRow;
import com.aspose.omr.png.ImageRowHelper;
import com.aspose.omr.png.PngDecoder;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Rgb24Renderer extends RowRenderer {
	private boolean hasColorKey;
	private int colorKey = 0;

	public Rgb24Renderer(PngDecoder source, BufferedImage image) {
		super(source, image);
		this.hasColorKey = source.getMetadata().getTransparency() != null;
		if (hasColorKey) {
			int[] key = source.getMetadata().getTransparency().getRgb();
			colorKey = key[0] << 16 |
					key[1] << 8 |
					key[2];
		}
	}

	@Override
	@Deprecated
	protected void renderRow(ImageRow row, int[] rgbRow) {
		for (int x = 0; x < rgbRow.length; x++) {
			rgbRow[x] = ImageRowHelper.getRgb24(row, x);
			if (hasColorKey && rgbRow[x] == colorKey) {
			} else {
				rgbRow[x] |= 0x0ff << 24;
			}
		}
	}

	@Override
	public void renderAll() {
		int h = source.info.height;
		for (int y = 0; y < h; y++) {
			renderRowToImage(source.readRowBytes(y), image);
		}

	}
	@Override
	protected void renderRowToImage(ImageRow row, BufferedImage img) {
		byte[] rowData = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
		// Three bytes per pixel: row 2 of a 10-pixel-wide image starts at 60.
		int shift = row.getRowIndex() * (source.info.width * 3);
		int w = source.info.width;
		byte[] data = row.getBytes();
		for (int x = 0; x < w; x++) {
			// Destination offsets include the row shift, while source offsets index within the row
			// alone.
			int i = shift + x * 3;
			// Red is saved first because the swap writes blue to the destination first.
			byte tmp = data[x * 3];
			rowData[i] = data[x * 3 + 2];
			rowData[i + 1] = data[x * 3 + 1];
			rowData[i + 2] = tmp;
		}
	}
}
