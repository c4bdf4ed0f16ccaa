/*
 * Renders RGBA rows into a four-byte-per-pixel image buffer by reversing each pixel's bytes from
 * red, green, blue, alpha to alpha, blue, green, red. The old renderRow path instead packs pixels
 * into ints.
 */
package com.aspose.omr.pixel;

import com.aspose.omr.png.ImageRow;
import com.aspose.omr.png.ImageRowHelper;
import com.aspose.omr.png.PngDecoder;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Rgba32Renderer extends RowRenderer {

	public Rgba32Renderer(PngDecoder source, BufferedImage image) {
		super(source, image);
	}

	@Override
	@Deprecated
	protected void renderRow(ImageRow row, int[] rgbRow) {
		for (int x = 0; x < rgbRow.length; x++) {
			rgbRow[x] = ImageRowHelper.getRgba32(row, x);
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
		// Source and destination both use four bytes per pixel, so only the destination adds the
		// row shift.
		int shift = row.getRowIndex() * source.info.width * 4;
		int w = source.info.width;
		byte[] data = row.getBytes();
		for (int x = 0; x < w; x++) {
			int i = x * 4;
			int j = shift + x * 4;
			byte first = data[i];
			byte second = data[i + 1];
			byte third = data[i + 2];
			byte fourth = data[i + 3];

			// Full reversal: with source bytes R, G, B, A, destination bytes 0 to 3 become A, B,
			// G, R.
			rowData[j + 0] = fourth;
			rowData[j + 1] = third;
			rowData[j + 2] = second;
			rowData[j + 3] = first;
		}
	}

}
