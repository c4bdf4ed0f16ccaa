/*
 * Copies each decoded PNG row's raw bytes straight into the image's byte buffer, with no per-pixel
 * conversion. This relies on the image buffer having the same byte layout and row size as the PNG
 * rows.
 */
package com.aspose.omr.pixel;

import com.aspose.omr.png.ImageRow;
import com.aspose.omr.png.PngDecoder;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class RawCopyRenderer extends RowRenderer {
	private boolean hasTransparency;
	private int[] alphas;

	public RawCopyRenderer(PngDecoder source, BufferedImage image) {
		super(source, image);
		this.hasTransparency = source.getMetadata().getTransparency() != null;
		if (hasTransparency)
			this.alphas = source.getMetadata().getTransparency().getPaletteAlpha();
	}

	/**
	 * Left empty; renderAll is overridden, so this per-pixel path is not called from it.
	 */
	@Override
	@Deprecated
	protected void renderRow(ImageRow row, int[] rgbRow) {
	}

	@Override
	public void renderAll() {
		int h = source.info.height;
		// Rows must stay packed so readRowBytes returns bytes in the file's layout.
		source.setUnpackRows(false);
		for (int y = 0; y < h; y++) {

			renderRowToImage(source.readRowBytes(y), image);

		}

	}

	@Override
	protected void renderRowToImage(ImageRow row, BufferedImage img) {
		byte[] rowData = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
		byte[] data = row.getBytes();
		// Rows are placed bytesPerRow apart: with 30 bytes per row, row 4 starts at byte 120.
		int shift = row.getRowIndex() * source.info.bytesPerRow;
		System.arraycopy(data, 0, rowData, shift, source.info.bytesPerRow);

	}
}
