/*
 * Expands 16-bit pixels, read low byte first, into three bytes per pixel. The high field goes
 * first, then the middle field, then the low field. Rgb16ConverterBase calls expand565 when
 * sourceFormat equals the 5-6-5 format and expand555 otherwise; the choice is made in afterInit.
 * Both methods step two source bytes per pixel from each row start, srcLineSize apart.
 */
package com.aspose.omr.colorconvert2;

import static com.aspose.omr.colorconvert2.Rgb16Constants.MASK_5;
import static com.aspose.omr.colorconvert2.Rgb16Constants.MASK_GREEN_5;
import static com.aspose.omr.colorconvert2.Rgb16Constants.MASK_GREEN_6;
import static com.aspose.omr.colorconvert2.Rgb16Constants.MASK_RED_5;
import static com.aspose.omr.colorconvert2.Rgb16Constants.MASK_RED_6;
import static com.aspose.omr.colorconvert2.Rgb16Constants.SCALE_5BIT;
import static com.aspose.omr.colorconvert2.Rgb16Constants.SCALE_6BIT;

import com.aspose.omr.flags.TypeUtil;

public  class Rgb16Expander extends com.aspose.omr.colorconvert2.Rgb16ConverterBase
{
	@Override
	protected void expand555(byte[] source, int srcOffset, int srcBitOffset, int width, int height, byte[] target, int dstOffset, int dstStride) {
		for (int y = 0; y < height; y++)
		{
			int srcIndex = srcOffset + srcLineSize * y;
			int dstIndex = y * dstStride + dstOffset;

			int i = 0;
			for (int x = 0; x < width; x++)
			{
                // Little-endian read: bytes 0x00, 0x7C give 0x7C00.
                int pixel = ((int)source[srcIndex + i] & 0xff) | (((int)source[srcIndex + i + 1] & 0xff) << 8);

				// The 5-5-5 layout keeps bit 15 out of every mask. The red field 31 of 0x7C00
				// times 255/31 gives 255, or 255.5 once 0.5 is added before the cast.
				byte r = TypeUtil.castToByte((SCALE_5BIT * ((pixel & MASK_RED_5) >> 10)) + 0.5, 14);
				byte g = TypeUtil.castToByte((SCALE_5BIT * ((pixel & MASK_GREEN_5) >> 5)) + 0.5, 14);
				byte b = TypeUtil.castToByte((SCALE_5BIT * (pixel & MASK_5)) + 0.5, 14);

				target[dstIndex++] = r;
				target[dstIndex++] = g;
				target[dstIndex++] = b;
				i += bytesPerPixel;
			}
		}
	}
	@Override
	protected void expand565(byte[] source, int srcOffset, int srcBitOffset, int width, int height, byte[] target, int dstOffset, int dstStride) {
		for (int y = 0; y < height; y++)
		{
			int srcIndex = srcOffset + srcLineSize * y;
			int dstIndex = y * dstStride + dstOffset;

			int i = 0;
			for (int x = 0; x < width; x++)
			{
                int pixel = ((int)source[srcIndex + i] & 0xff) | (((int)source[srcIndex + i + 1] & 0xff) << 8);

				// In 5-6-5 the top five bits are red and shift by 11, and green has six bits
				// scaled by 255/63. So 0xF800 gives red 255, green 0 and blue 0, and 0x07E0 gives
				// green 255.
				byte r = TypeUtil.castToByte((SCALE_5BIT * ((pixel & MASK_RED_6) >> 11)) + 0.5, 14);
				byte g = TypeUtil.castToByte((SCALE_6BIT * ((pixel & MASK_GREEN_6) >> 5)) + 0.5, 14);
				byte b = TypeUtil.castToByte((SCALE_5BIT * (pixel & MASK_5)) + 0.5, 14);

				target[dstIndex++] = r;
				target[dstIndex++] = g;
				target[dstIndex++] = b;
				i += bytesPerPixel;
			}
		}
	}

}
