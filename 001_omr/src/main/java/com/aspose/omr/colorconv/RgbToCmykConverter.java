/*
 * Converts packed RGB pixels to four bytes each with the black-extraction CMYK formula, storing
 * each component inverted.
 */
package com.aspose.omr.colorconv;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.jpeg.ImageWriter2;
import com.aspose.omr.palette.ByteRenderer;

public class RgbToCmykConverter extends ImageWriter2 {
	public RgbToCmykConverter(ByteRenderer sink) {
		this.sink = sink;

		buffer = PixelFormat.cmyk();
	}

	@Override
	protected void packRows(int[] values, byte[] buffer) {
		int idx = 0;
		for (int col = 0; col < values.length; col += 1) {
			int v = values[col];
			byte r = (byte) ((v & 0x00ff0000) >> 16), g = (byte) ((v & 0x0000ff00) >> 8), b = (byte) (v & 0x000000ff);

			double rd = 1.0 - ((double) (r & 0xff)) / 255.0, gd = 1.0 - ((double) (g & 0xff)) / 255.0, bd = 1.0 - ((double) (b & 0xff)) / 255.0;
			// K is the smallest inverted channel, so it comes from the brightest channel.
			double k = MathHelper.min(MathHelper.min(MathHelper.min(1.0, rd), gd), bd);

			double c, m, y;
			// For near-black pixels, where k is within 0.001 of 1, the division by 1 - k is
			// skipped because it would be a division by zero.
			if (MathHelper.abs(k - 1.0) < 0.001) {
				c = m = y = 0.0;
			} else {
				c = (rd - k) / (1.0 - k);
				m = (gd - k) / (1.0 - k);
				y = (bd - k) / (1.0 - k);
			}

			// (1 - c) * (1 - k) equals 1 - rd. Red (255, 0, 0) gives k = 0 and bytes 255, 0, 0,
			// 255, and black gives 0, 0, 0, 0.
			buffer[idx++] = (byte) MathHelper.max(0d, MathHelper.min(255d, 255d * (1.0 - c) * (1.0 - k)));
			buffer[idx++] = (byte) MathHelper.max(0d, MathHelper.min(255d, 255d * (1.0 - m) * (1.0 - k)));
			buffer[idx++] = (byte) MathHelper.max(0d, MathHelper.min(255d, 255d * (1.0 - y) * (1.0 - k)));
			buffer[idx++] = (byte) MathHelper.max(0d, MathHelper.min(255d, 255d * (1.0 - k)));
		}
	}
}
