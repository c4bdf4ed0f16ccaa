/*
 * Renders gray-plus-alpha PNG rows into a BufferedImage. renderAll writes bytes straight into the
 * image's byte buffer in alpha, gray, gray, gray order, four bytes per pixel.
 */
package com.aspose.omr.pixel;

import com.aspose.omr.png.ImageRow;
import com.aspose.omr.png.PngDecoder;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class GrayAlphaRenderer extends RowRenderer {

	public GrayAlphaRenderer(PngDecoder source, BufferedImage image) {
		super(source, image);
	}

	@Override
	@Deprecated
	protected void renderRow(ImageRow row, int[] rgbRow) {
		for (int x = 0; x < rgbRow.length; x++) {
			// Steps by the decoder's channel count; the gray value is followed by its alpha
			// sample.
			int sx = x * source.info.channels;
			int v = row.samples[sx];
			int a = row.samples[sx + 1];
			rgbRow[x] = a << 24 | v << 16 | v << 8 | v;
		}
	}

	@Override
	public void renderAll() {
		int h = source.info.height;
		for (int y = 0; y < h; y++) {
			renderRowToImage(source.readRow(y), image);
		}

	}
	@Override
	protected void renderRowToImage(ImageRow row, BufferedImage img) {
		byte[] rowData = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
		// Byte offset of the row in the image buffer: for row 2 of a 10-pixel-wide image it is 2 *
		// 10 * 4 = 80.
		int shift = row.getRowIndex() * source.info.width * 4;
		int w = source.info.width;
		for (int x = 0; x < w; x++) {
			// Assumes exactly two samples per pixel, unlike renderRow, which uses the channel
			// count.
			int srcI = x * 2;
			int dstI = shift + x * 4;
			int color = row.samples[srcI];
			rowData[dstI + 0] = (byte) row.samples[srcI + 1];
			rowData[dstI + 1] = (byte) color;
			rowData[dstI + 2] = (byte) color;
			rowData[dstI + 3] = (byte) color;
		}
	}
}
