/*
 * Renders grayscale PNG rows whose transparency is a single key value, mapping each sample through
 * a gray-level table for the image's bit depth. renderAll writes four bytes per pixel straight
 * into the image's byte buffer in alpha, gray, gray, gray order. Pixels equal to the key get alpha
 * 0, and all other pixels get alpha 255.
 */
package com.aspose.omr.pixel;

import com.aspose.omr.color.ImageTypeFactory;
import com.aspose.omr.png.ImageRow;
import com.aspose.omr.png.PngDecoder;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class GrayKeyRenderer extends RowRenderer {
	private byte[] palette;
	private boolean hasTransparency = false;
	private int transparentIndex = 0;
	private boolean is16Bit = false;
	private int bitDepth;

	public GrayKeyRenderer(PngDecoder source, BufferedImage image) {
		super(source, image);
		// Lookup table from sample value to an 8-bit gray level, built for the decoder's bit
		// depth.
		this.palette = ImageTypeFactory.getGrayLevels(source.info.bitDepth);
		this.hasTransparency = source.getMetadata().getTransparency() != null;
		if (hasTransparency)
			this.transparentIndex = source.getMetadata().getTransparency().getGray();
		this.bitDepth = source.getMetadata().getHeader().getBitDepth();
		// Bit depth read from the metadata header, which the transparent-pixel branches test for
		// 16.
		this.is16Bit = bitDepth == 16;
	}

	@Override
	@Deprecated
	protected void renderRow(ImageRow row, int[] rgbRow) {
		for (int i = 0; i < rgbRow.length; i++) {
			int index = row.samples[i];
			int value = palette[index] & 0xFF;
			// Keyed pixels are transparent: at 16 bits the gray color is kept with zero alpha,
			// otherwise the whole pixel becomes 0.
			if (hasTransparency && index == transparentIndex) {

				if (is16Bit) {
					rgbRow[i] = value << 16 | value << 8 | value;
				} else {
					rgbRow[i] = 0;
				}
			} else {
				rgbRow[i] = 0x0ff << 24 | value << 16 | value << 8 | value;
			}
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
		// Four bytes per pixel, so the row begins at rowIndex * width * 4.
		int shift = row.getRowIndex() * source.info.width * 4;
		int w = source.info.width;
		for (int x = 0; x < w; x++) {
			int idx = shift + x * 4;
			int index = row.samples[x];
			int value = palette[index] & 0xFF;
			// The raw sample index, not the mapped gray level, is compared with the key.
			if (hasTransparency && index == transparentIndex) {
				if (is16Bit) {
					rowData[idx + 0] = 0;
					rowData[idx + 1] = (byte) value;
					rowData[idx + 2] = (byte) value;
					rowData[idx + 3] = (byte) value;
				} else {
					rowData[idx + 0] = 0;
					rowData[idx + 1] = 0;
					rowData[idx + 2] = 0;
					rowData[idx + 3] = 0;
				}
			} else {
				// Byte 0 is alpha; opaque pixels get 255 and the gray level fills the other three
				// bytes.
				rowData[idx + 0] = (byte) 255;
				rowData[idx + 1] = (byte) value;
				rowData[idx + 2] = (byte) value;
				rowData[idx + 3] = (byte) value;
			}
		}
	}
}
