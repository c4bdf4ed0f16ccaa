/*
 * convertRow reverses the three bytes of each interleaved pixel. convertPlanar reads planes 0, 1
 * and 2 at the same offset and interleaves them into the target as plane 2, plane 1, plane 0,
 * three bytes per pixel.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.bitmap.IntRectangle;

public  class RgbPlanarConverter extends com.aspose.omr.colorconvert2.ColorConverter
{
	@Override
	protected void convertRow(byte[] source, int srcOffset, int srcBitOffset, int width, int height, byte[] target, int dstOffset, int dstStride) {
		int lineSize = srcLineSize;
		for (int y = 0; y < height; y++)
		{
			int srcIndex = srcOffset + lineSize * y;
			int dstIndex = y * dstStride + dstOffset;

			int i = srcIndex;
			for (int x = 0; x < width; x++)
			{
				byte b = source[i++];
				byte g = source[i++];
				byte r = source[i++];

				target[dstIndex++] = r;
				target[dstIndex++] = g;
				target[dstIndex++] = b;
			}
		}

	}

	/**
	 * Columns run from area's left edge inclusive to its right edge exclusive. They are added to
	 * srcIndex, so srcOffset addresses the row start in each plane. The target is written from
	 * dstIndex with no left-edge offset.
	 */
	@Override
	protected void convertPlanar(IntRectangle area, byte[][] source, int srcOffset, int srcBitOffset, int width, int height, byte[] target, int dstOffset, int dstStride, int srcStride) {
		int srcIndex = srcOffset;
		int dstIndex = dstOffset;

		for (int y = 0; y < height; y++)
		{
			int i = dstIndex;
			for (int x = area.getLeft(); x < area.getRight(); x++)
			{
				byte b = source[0][srcIndex + x];
				byte g = source[1][srcIndex + x];
				byte r = source[2][srcIndex + x];

				target[i++] = r;
				target[i++] = g;
				target[i++] = b;
			}

			// Each plane advances srcStride per row and the target advances dstStride.
			srcIndex += srcStride;
			dstIndex += dstStride;
		}
	}

}
