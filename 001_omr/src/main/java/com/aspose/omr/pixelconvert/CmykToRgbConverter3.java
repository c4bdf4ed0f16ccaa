/*
 * Turns four-byte CMYK pixels into one gray byte each, row by row inside the block that
 * PixelConverter.convert picks. Each sample is flipped to an ink amount, recombined into clamped
 * RGB and reduced by a luma weighting.
 */
package com.aspose.omr.pixelconvert;

public class CmykToRgbConverter3 extends PixelConverter
{
	public CmykToRgbConverter3(int bitsPerPixel, int bitsPerSample, int srcLineSize, com.aspose.omr.imaging.PixelFormat srcColorSpace,
		com.aspose.omr.imaging.Rectangle2 rectangle, com.aspose.omr.imaging.PixelFormat destColorSpace, int destLineSize)
	{
		super(bitsPerPixel, bitsPerSample, srcLineSize, srcColorSpace, rectangle.copy(), destColorSpace, destLineSize);
	}

	@Override
	protected void convertRow(byte[] data, int inputOffset, int realLeft, int width, int height, byte[] outputData, int outputOffset,
		int realStride)
	{
		for (int i = 0; i < height; i++)
		{
			// Source rows start srcLineSize bytes apart and output rows start realStride bytes
			// apart, so padding in either buffer is skipped.
			int offset = inputOffset + (this.srcLineSize * i);
			int outputpos = (i * realStride) + outputOffset;
			int tmpIndex = offset;
			for (int j = 0; j < width; j++)
			{
				// Each pixel uses four bytes in C, M, Y, K order. Since 1 - c equals the raw byte
				// over 255, red is byte C times byte K over 255: C 255 and K 128 give 128.
				double c = 1 - ((data[tmpIndex++] & 0xff) / 255d);
				double m = 1 - ((data[tmpIndex++] & 0xff) / 255d);
				double y = 1 - ((data[tmpIndex++] & 0xff) / 255d);
				double k = 1 - ((data[tmpIndex++] & 0xff) / 255d);

				double valueR = com.aspose.omr.System.MathHelper.max(0.0,
					com.aspose.omr.System.MathHelper.min(255.0, 255.0 * (1 - c) * (1 - k)));
				double valueG = com.aspose.omr.System.MathHelper.max(0.0,
					com.aspose.omr.System.MathHelper.min(255.0, 255.0 * (1 - m) * (1 - k)));
				double valueB = com.aspose.omr.System.MathHelper.max(0.0,
					com.aspose.omr.System.MathHelper.min(255.0, 255.0 * (1 - y) * (1 - k)));
				// Luma of the RGB values gives one gray byte per pixel
				double gray = (0.2126 * valueR + 0.7152 * valueG + 0.0722 * valueB);
				// The cast truncates, so 127.9 is stored as 127.
				outputData[outputpos++] = (byte) (int) gray;
			}
		}
	}
}
