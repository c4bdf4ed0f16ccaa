package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Reads four bytes per pixel and inverts the colour values derived from Y, Cb, Cr. The fourth byte
 * passes through unchanged.
 */
public class InvertedYccToCmykConverter extends PixelConverter
{

	public InvertedYccToCmykConverter(int firstByteIndex, int lastByteIndex, int lastDestByteIndex,
			com.aspose.omr.imaging.PixelFormat pixelFormat, Rectangle2 rowsRect, PixelFormat destPixelFormat, int destBpp)
	{
		super(firstByteIndex, lastByteIndex, lastDestByteIndex, pixelFormat, rowsRect.getBounds(), destPixelFormat, destBpp);
	}

	/// <summary>converts pixels of single rows.</summary>
	/// <param name="src">data rows to convert.</param>
	/// <param name="srcOffset">offset to first source byte.</param>
	/// <param name="srcBitOffset">bit offset to first source byte.</param>
	/// <param name="width">pixel width to convert.</param>
	/// <param name="height">pixel height to convert.</param>
	/// <param name="dest">destination buffer to store data.</param>
	/// <param name="destOffset">offset in destination buffer.</param>
	/// <param name="destStride">width of destination pixels in bytes.</param>
	@Override
	protected void convertRow(byte[] src, int srcOffset, int srcBitOffset, int width, int height, byte[] dest,
			int destOffset, int destStride)
	{
		int destPtr;
		int srcLinePtr;
		int srcPtr;
		this.srcColorSpace.getBitsPerPixel();
		for (int line = 0; line < height; line++)
		{
			srcLinePtr = srcOffset + (line * srcLineSize);
			destPtr = (line * destStride) + destOffset;
			srcPtr = srcLinePtr;
			for (int x = 0; x < width; x++)
			{
				// inverted YCC to RGB; K is copied unchanged
				byte yccK = src[srcPtr++];
				byte cb = src[srcPtr++];
				byte cr = src[srcPtr++];
				byte k = src[srcPtr++];

				// The 128 centring is folded into the constants: 1.402*128 = 179.456, and (0.34414
				// + 0.71414)*128 = 135.45984. Subtracting the sum from 255 inverts each channel.
				double r = 255 - ((double) (yccK & 0xff) + (double) (cr & 0xff) * 1.40200 - 179.45600);
				double g = 255 - ((double) (yccK & 0xff) - 0.34414 * (double) (cb & 0xff) - 0.71414 * (double) (cr & 0xff)
						+ 135.45984);
				double b = 255 - ((double) (yccK & 0xff) + 1.77180 * (double) (cb & 0xff) - 226.81600);

				// Values are clamped to 0..255 and then truncated, not rounded, so 200.9 is
				// written as 200.
				dest[destPtr++] = (byte) (int) (MathHelper.max(0, MathHelper.min(255, r)));
				dest[destPtr++] = (byte) (int) (MathHelper.max(0, MathHelper.min(255, g)));
				dest[destPtr++] = (byte) (int) (MathHelper.max(0, MathHelper.min(255, b)));
				dest[destPtr++] = k;
			}
		}
	}
}
