/*
 * Turns four-channel CMYK bytes into three-channel RGB through the inherited convertPixel, reading
 * either interleaved rows or four separate planes. Each input byte is inverted and scaled to [0,1]
 * before conversion. Each result component is multiplied by 255 and stored as a byte, and when the
 * target colour type is 1 the three components are written in reverse order. Source and
 * destination steps come from the formats set at init and the strides the base class passes in.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.flags.TypeUtil;

/**
 * Converts Canonical CMYK to Canonical RGB partially handling presence of white point profile.
 *
 */
public class CmykToRgbProfileConverter extends IccColorConverter
{
	/**
	 * Returns min for values below the range, max for values above it, and the value otherwise; a
	 * NaN value fails both tests and is returned unchanged.
	 */
	private static double clamp(double value, double min, double max)
	{
		return value < min ? min : value > max ? max : value;
	}

	@Override
	protected void convertRow(byte[] data, int lineOffset, int leftBit, int dataWidth, int dataHeight, byte[] output, int outputOffset, int outputStride)
	{
		// four components in device space
		double[] sourcePixel = new double[4];
		// three components in conversion and output space
		double[] targetPixel = new double[3];

		int sourceDepth = this.sourceFormat.getChannelCount();
		int destDepth = this.targetFormat.getChannelCount();
		int sourceOffset = lineOffset;
		int destOffset = outputOffset;
		// color type 1 takes the channels in reverse order
		boolean converseValues = this.targetFormat.getColorType() == 1;
		for (int y = 0; y < dataHeight; y++)
		{
			int srcPixelOffset = sourceOffset;
			int dstPixelOffset = destOffset;
			for (int x = 0; x < dataWidth; x++)
			{
				// map byte values to [0; 1]
				sourcePixel[0] = (~data[srcPixelOffset] & 0xFF) / 255.0;
				sourcePixel[1] = (~data[srcPixelOffset + 1] & 0xFF) / 255.0;
				sourcePixel[2] = (~data[srcPixelOffset + 2] & 0xFF) / 255.0;
				sourcePixel[3] = (~data[srcPixelOffset + 3] & 0xFF) / 255.0;

				this.convertPixel(sourcePixel, targetPixel);

				if (converseValues)
				{
					// pick reverse order
					output[dstPixelOffset] = TypeUtil.castToByte(targetPixel[2] * 255, 14);
					output[dstPixelOffset + 1] = TypeUtil.castToByte(targetPixel[1] * 255, 14);
					output[dstPixelOffset + 2] = TypeUtil.castToByte(targetPixel[0] * 255, 14);
				}
				else
				{
					// pick regular order
					output[dstPixelOffset] = TypeUtil.castToByte(targetPixel[0] * 255, 14);
					output[dstPixelOffset + 1] = TypeUtil.castToByte(targetPixel[1] * 255, 14);
					output[dstPixelOffset + 2] = TypeUtil.castToByte(targetPixel[2] * 255, 14);
				}
				// The steps follow the channel counts of the two formats set at init, while the
				// loop body itself reads four bytes and writes three per pixel.
				srcPixelOffset += sourceDepth; // CMYK
				dstPixelOffset += destDepth;
			}
			sourceOffset += this.srcLineSize;
			destOffset += outputStride;
		}
	}

	@Override
	protected void convertPlanar(IntRectangle sourceRect, byte[][] data, int lineOffset, int leftBit, int dataWidth, int dataHeight, byte[] output, int outputOffset, int outputStride, int usableDataSize)
	{
		// four components in device space
		final int sourceColorComponentsCount = 4;
		// three components in conversion and output space
		final int destColorComponentsCount = 3;
		double[] sourcePixel = new double[sourceColorComponentsCount];
		double[] targetPixel = new double[destColorComponentsCount];

		int localLineOffset = lineOffset;
		int localOutputOffset = outputOffset;
		// color type 1 takes the channels in reverse order
		boolean converseValues = this.targetFormat.getColorType() == 1;
		for (int y = 0; y < dataHeight; ++y)
		{
			int destPos = localOutputOffset;
			// Columns run from the rectangle's absolute left edge to its right edge and are added
			// to the row offset, so dataWidth is not consulted here. Each pixel takes one byte
			// from each of the four planes at the same position.
			for (int x = sourceRect.getLeft(); x < sourceRect.getRight(); x++)
			{
				int srcPos = localLineOffset + x;

				// map byte values to [0; 1]
				sourcePixel[0] = (~data[0][srcPos] & 0xFF) / 255.0;
				sourcePixel[1] = (~data[1][srcPos] & 0xFF) / 255.0;
				sourcePixel[2] = (~data[2][srcPos] & 0xFF) / 255.0;
				sourcePixel[3] = (~data[3][srcPos] & 0xFF) / 255.0;

				this.convertPixel(sourcePixel, targetPixel);

				if (converseValues)
				{
					// pick reverse order
					output[destPos++] = TypeUtil.castToByte(targetPixel[2] * 255, 14);
					output[destPos++] = TypeUtil.castToByte(targetPixel[1] * 255, 14);
					output[destPos++] = TypeUtil.castToByte(targetPixel[0] * 255, 14);
				}
				else
				{
					// pick regular order
					output[destPos++] = TypeUtil.castToByte(targetPixel[0] * 255, 14);
					output[destPos++] = TypeUtil.castToByte(targetPixel[1] * 255, 14);
					output[destPos++] = TypeUtil.castToByte(targetPixel[2] * 255, 14);
				}
			}
			// usableDataSize is the row stride inside each plane, whereas the output advances by
			// outputStride and receives three bytes per pixel.
			localLineOffset += usableDataSize;
			localOutputOffset += outputStride;
		}
	}
}
