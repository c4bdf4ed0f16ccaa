/*
 * Widens each three-byte pixel to four bytes while keeping the first three in their order. Source
 * rows are srcLineSize apart and target rows dstStride apart.
 */
package com.aspose.omr.colorconvert2;

public  class RgbToArgb extends com.aspose.omr.colorconvert2.ColorConverter
{
	@Override
	protected void convertRow(byte[] source, int srcOffset, int srcBitOffset, int width, int height, byte[] target, int dstOffset, int dstStride) {
		for (int y = 0; y < height; y++)
		{
			int srcIndex = srcOffset + srcLineSize * y;
			int dstIndex = y * dstStride + dstOffset;

			int i = srcIndex;
			for (int x = 0; x < width; x++)
			{
				byte r = source[i++];
				byte g = source[i++];
				byte b = source[i++];

				// copy the three channels and append an opaque alpha
				target[dstIndex++] = r;
				target[dstIndex++] = g;
				target[dstIndex++] = b;
				target[dstIndex++] = (byte)255;
			}
		}
	}

}
