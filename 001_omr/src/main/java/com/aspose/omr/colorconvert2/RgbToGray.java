/*
 * Reduces each three-byte pixel to one gray byte by a weighted sum. Rows are read srcLineSize
 * apart and written dstStride apart.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

public  class RgbToGray extends com.aspose.omr.colorconvert2.ColorConverter
{
	@Override
	protected void convertRow(byte[] source, int srcOffset, int srcBitOffset, int width, int height, byte[] target, int dstOffset, int dstStride) {
		// luma weights 0.2126, 0.7152 and 0.0722 for the third, second and first byte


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

				// The weights sum to 1, so equal channels such as 100, 100, 100 give about 100
				// before the cast. Bytes 0, 0, 255 give about 54.2.
				target[dstIndex++] = TypeUtil.castToByte(0.2126 * (b & 0xff) + 0.7152 * (g & 0xff) + 0.0722 * (r & 0xff), 14);
			}
		}
	}

}
