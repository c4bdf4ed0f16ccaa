/*
 * Renders 8-bit RGB rows into a four-byte-per-pixel image buffer in alpha, blue, green, red order.
 * A pixel is made opaque unless it exactly matches the transparency color key. renderRow is the
 * older per-pixel path, and renderAll uses the direct byte copy.
 */
package com.aspose.omr.pixel;

import com.aspose.omr.png.ImageRow;
import com.aspose.omr.png.ImageRowHelper;
import com.aspose.omr.png.PngDecoder;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Rgb24KeyRenderer extends RowRenderer {
	private boolean hasColorKey;
	private int colorKey = 0;
	private byte[] keyBytes;

	public Rgb24KeyRenderer(PngDecoder source, BufferedImage image) {
		super(source, image);
		this.hasColorKey = source.getMetadata().getTransparency() != null;
		if (hasColorKey) {
			// Holds the key's red, green and blue values, which are packed into one int and also
			// kept as bytes for the byte-level comparison.
			int[] key = source.getMetadata().getTransparency().getRgb();
			colorKey = key[0] << 16 |
					key[1] << 8 |
					key[2];
			keyBytes = new byte[3];
			keyBytes[0] = (byte) key[0];
			keyBytes[1] = (byte) key[1];
			keyBytes[2] = (byte) key[2];
		}
	}

	@Override
	@Deprecated
	protected void renderRow(ImageRow row, int[] rgbRow) {
		for (int x = 0; x < rgbRow.length; x++) {
			rgbRow[x] = ImageRowHelper.getRgb24(row, x);
			// A pixel equal to the key gets no alpha bits ORed in.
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
		// The destination has four bytes per pixel, while the source row has three.
		int shift = row.getRowIndex() * source.info.width * 4;
		int w = source.info.width;
		byte[] data = row.getBytes();
		for (int x = 0; x < w; x++) {
			int i = x * 3;
			int j = shift + x * 4;
			// Source red, green and blue are read in reverse so they can be written as blue,
			// green, red after the alpha byte.
			byte first = data[i + 2];
			byte second = data[i + 1];
			byte third = data[i + 0];
			// Pixels matching the color key keep their alpha byte untouched.
			if (hasColorKey && (third == keyBytes[0] && second == keyBytes[1] && first == keyBytes[2])) {
			} else {
				// Opaque pixels get alpha 255 in byte 0.
				rowData[j + 0] = (byte) 255;
			}
			// Color bytes are written for every pixel, keyed or not.
			rowData[j + 1] = first;
			rowData[j + 2] = second;
			rowData[j + 3] = third;
		}
	}
}
