/*
 * Reverses each pixel's three bytes and adds a fourth byte of 255, so rows grow from three to four
 * bytes per pixel. Source rows are srcLineSize apart and target rows dstStride apart.
 */
package com.aspose.omr.colorconvert2;

public  class BgrToBgra extends com.aspose.omr.colorconvert2.ColorConverter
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
				byte b = source[i++];
				byte g = source[i++];
				byte r = source[i++];

				target[dstIndex++] = r;
				target[dstIndex++] = g;
				target[dstIndex++] = b;
				target[dstIndex++] = (byte)255;
			}
		}
	}

}
