/*
 * Blurs a 24- or 32-bit bitmap in place using up to five box-blur passes whose widths are chosen
 * to approximate a Gaussian with the given standard deviation. blur unpacks the locked pixel bytes
 * into one int array per channel and asks computeBoxSizes for one odd box width per pass. It then
 * hands all four channels to blurChannelsWithKernel, which swaps the two channel sets between
 * source and destination on each pass. Each pass copies its input, blurs rows into the other set
 * and then blurs columns back, so the finished data lands in whichever set the parity of the pass
 * count selects. The results are clamped and packed back into the same byte layout before the
 * region is unlocked, and blurPlanes runs the same pass sequence on a single plane.
 */
package com.aspose.omr.blur;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.BaseImage;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.numerics.Fixed;

/// <summary>
/// Performs a gaussian blur on a bitmap, approximated by successive box blurs.
/// </summary>
public class GaussianBlur2
{
	/**
	 * Blurs the bitmap in place.
	 * 
	 * @param bitmap
	 * the bitmap on which to perform the blur
	 * @param blurRadius
	 * the radius for the Gaussian kernel
	 * @param blurringIteration
	 * the number of iteration of the algorithm are applied to the source bitmap. Must be greater than zero.
	 * @see Bitmap
	 * @exception ArgumentNullException
	 * bitmap cannot null.
	 * @exception ArgumentException
	 * blurRadius cannot be negative.
	 * @exception ArgumentException
	 * blurringIteration cannot be zero or negative.
	 * @exception ArgumentException
	 * bitmap should have PixelFormat:Format32bppArgb or Format24bppRgb.
	 * 
	 */
	public static void blur(final Bitmap bitmap, double blurRadius, final int blurringIteration)
	{
		if (bitmap == null)
		{
			throw new ArgumentNullException("bitmap cannot null.");
		}

		if (blurRadius < 0)
		{
			throw new ArgumentException("blurRadius cannot be negative.");
		}

		if (blurringIteration <= 0)
		{
			throw new ArgumentException("blurringIteration cannot be zero or negative.");
		}

		// 2498570 is Format32bppArgb, 137224 is Format24bppRgb
		if (bitmap.getPixelFormat() != 2498570 && bitmap.getPixelFormat() != 137224)
		{
			throw new ArgumentException("bitmap should have PixelFormat:Format32bppArgb or Format24bppRgb.");
		}

		// Argument checks run first, so a null bitmap or bad argument still throws; a zero radius,
		// width or height then leaves the bitmap untouched and never locks it.
		if (blurRadius > 0 && bitmap.getWidth2() != 0 && bitmap.getHeight2() != 0)
		{
			// Only 32-bit pixels carry an alpha byte; with 24-bit pixels the alpha arrays stay
			// zero, are blurred along with the rest, and are not written back.
			boolean isAlpha = BaseImage.getBitDepth(bitmap.getPixelFormat()) >= 32;

			int pixelsCount = (bitmap.getWidth2() * bitmap.getHeight2());
			// One array per channel.
			int[] alpha = new int[pixelsCount];
			int[] red = new int[pixelsCount];
			int[] green = new int[pixelsCount];
			int[] blue = new int[pixelsCount];

			// Copy the locked pixels to an array; lock mode 3 is read/write
			LockedBitmap lockedRegion =
					bitmap.lockRegion(new IntRectangle(0, 0, bitmap.getWidth2(), bitmap.getHeight2()),
							3, bitmap.getPixelFormat());
			// Rows are addressed by row index times this per-row size rather than by pixel count,
			// so any bytes after a row's last pixel are kept in tempBuffer unchanged and copied
			// back as they were.
			int bufferSize = (MathHelper.rowBytes(lockedRegion.getStride())) * bitmap.getHeight2();
			byte[] tempBuffer = new byte[bufferSize];
			{
				{
					System.arraycopy((byte[])lockedRegion.getData().getBuffer().toArray(), 0, tempBuffer, 0, bufferSize);
					// Pixels are unpacked from consecutive bytes in blue, green, red, alpha order,
					// so index advances 3 or 4 bytes per pixel and restarts at each row's stride offset.
					int index = 0;

					for (int i = 0; i < pixelsCount; ++i)
					{
						// At the first pixel of each row the byte index jumps to that row's start;
						// e.g. width 100, row size 400 and 32-bit pixels: at i = 200 index becomes
						// 800, so pixel 250 starts at byte 800 + 50 * 4 = 1000.
						if (i % bitmap.getWidth2() == 0)
						{
							index = (i / bitmap.getWidth2()) * MathHelper.rowBytes(lockedRegion.getStride());
						}

						blue[i] = ((tempBuffer[index++]) & 0xFF);
						green[i] = ((tempBuffer[index++]) & 0xFF);
						red[i] = ((tempBuffer[index++]) & 0xFF);

						if (isAlpha)
						{
							alpha[i] = ((tempBuffer[index++]) & 0xFF);
						}
					}
				}

			}

			// Scratch planes that the first pass writes into, one element per pixel like the
			// channel arrays.
			int[] tempRed = new int[red.length];
			int[] tempBlue = new int[blue.length];
			int[] tempGreen = new int[green.length];
			int[] tempAlpha = new int[red.length];

			{
				{
					// blurRadius is used as the standard deviation: radius 2 with three iterations
					// gives boxes {3, 3, 5}, i.e. half-widths 1, 1 and 2.
					int[] boxes = computeBoxSizes(blurRadius, blurringIteration);
					// Alpha sits at index 0 in both sets; because the passes store new arrays into
					// these slots, the outer arrays, not alpha, red, green and blue themselves,
					// end up holding the current data.
					int[][] channels = {alpha, red, green, blue};
					int[][] buffChannels = {tempAlpha, tempRed, tempGreen, tempBlue};

					blurChannelsWithKernel(channels, buffChannels, bitmap.getWidth2(), bitmap.getHeight2(), blurRadius, blurringIteration, boxes);
					// The passes replace the arrays held in buffChannels with clones instead of
					// filling them, so the references are re-read here rather than reusing the
					// arrays allocated above.
					// Two or four passes leave the result in channels; otherwise it is in buffChannels.
					int[][] resultChannels = (blurringIteration == 2 || blurringIteration == 4) ? channels : buffChannels;
					tempAlpha = resultChannels[0];
					tempRed = resultChannels[1];
					tempGreen = resultChannels[2];
					tempBlue = resultChannels[3];

					int bufferIdx = 0;

					for (int i = 0; i < pixelsCount; ++i)
					{
						if (i % bitmap.getWidth2() == 0)
						{
							bufferIdx = (i / bitmap.getWidth2()) * MathHelper.rowBytes(lockedRegion.getStride());
						}

						// Each value is clamped to 0..255 before the byte cast, which would
						// otherwise wrap 256 to 0; bytes are written in the same blue, green, red,
						// alpha order they were read.
						tempBuffer[bufferIdx++] = (byte) ((tempBlue[i] > 0xff) ? 0xff : ((tempBlue[i] < 0) ? 0 : tempBlue[i]));
						tempBuffer[bufferIdx++] = (byte) ((tempGreen[i] > 0xff) ? 0xff : ((tempGreen[i] < 0) ? 0 : tempGreen[i]));
						tempBuffer[bufferIdx++] = (byte) ((tempRed[i] > 0xff) ? 0xff : ((tempRed[i] < 0) ? 0 : tempRed[i]));

						if (isAlpha)
						{
							tempBuffer[bufferIdx++] = (byte) ((tempAlpha[i] > 0xff) ? 0xff : ((tempAlpha[i] < 0) ? 0 : tempAlpha[i]));
						}
					}
				}

				// The edited bytes are copied into the array returned by the locked region's
				// buffer, and the region is unlocked afterwards.
				System.arraycopy(tempBuffer, 0, (byte[])lockedRegion.getData().getBuffer().toArray(), 0, bufferSize);
			}

			bitmap.unlockRegion(lockedRegion);
		}
	}
	
		
	/**
	 * Blurs a single plane of <code>width x height</code>, alternating between <code>source</code> and
	 * <code>output</code> on each iteration.
	 */
	public static void blurPlanes(final int[] source, final int[] output, int width, int height, double blurRadius,
											final int blurringIteration)
	{
		// With blurRadius 2 and three iterations the widths are {3, 3, 5}; the result lands in
		// output after an odd pass count and in source after an even one, and the other array
		// holds a row-blurred intermediate.
		int[] boxesSizes = computeBoxSizes(blurRadius, blurringIteration);
		blurPlanesWithKernel(source, output, width, height, blurRadius, blurringIteration, boxesSizes);
	}

	private static void blurPlanesWithKernel(final int[] source, final int[] output, int width, int height,
											 double blurRadius, final int blurringIteration, int[] boxes)
	{
		// Runs one blurPass per iteration, at most five, swapping source and output each time;
		// boxes needs at least min(blurringIteration, 5) entries, and each odd width w becomes
		// half-width (w - 1) / 2, e.g. 5 gives 2. A zero radius returns with both arrays
		// unchanged.
		if (blurRadius < 0)
		{
			throw new ArgumentException("blurRadius cannot be negative.");
		}

		if (blurringIteration <= 0)
		{
			throw new ArgumentException("blurringIteration cannot be zero or negative.");
		}

		if (blurRadius > 0)
		{

			if (blurringIteration >= 1)
			{
				blurPass(source, output, width, height, (boxes[0] - 1) / 2);
			}

			if (blurringIteration >= 2)
			{
				blurPass(output, source, width, height, (boxes[1] - 1) / 2);
			}

			if (blurringIteration >= 3)
			{
				blurPass(source, output, width, height, (boxes[2] - 1) / 2);
			}

			if (blurringIteration >= 4)
			{
				blurPass(output, source, width, height, (boxes[3] - 1) / 2);
			}

			if (blurringIteration >= 5)
			{
				blurPass(source, output, width, height, (boxes[4] - 1) / 2);
			}
		}
	}
	
	/**
	 * Blurs 4 planes of <code>width x height</code> sizes with the given box sizes, alternating between
	 * <code>channels</code> and <code>output</code> on each iteration.
	 */
	public static void blurChannelsWithKernel(final int[][] channels, final int[][] output, int width, int height, double blurRadius,
			final int blurringIteration, int[] boxes)
	{
		// Same alternation as blurPlanesWithKernel over four planes; each pass stores clones into
		// the destination's slots, so after the call callers must read results through the outer
		// arrays they passed. Only boxes[0] to boxes[4] are ever read.
		if (blurRadius < 0)
		{
			throw new ArgumentException("blurRadius cannot be negative.");
		}
		
		if (blurringIteration <= 0)
		{
			throw new ArgumentException("blurringIteration cannot be zero or negative.");
		}
		
		if (blurRadius > 0)
		{
			if (blurringIteration >= 1)
			{
				blurChannelPass(channels, output, width, height, (boxes[0] - 1) / 2);
			}

			if (blurringIteration >= 2)
			{
				blurChannelPass(output, channels, width, height, (boxes[1] - 1) / 2);
			}

			if (blurringIteration >= 3)
			{
				blurChannelPass(channels, output, width, height, (boxes[2] - 1) / 2);
			}

			if (blurringIteration >= 4)
			{
				blurChannelPass(output, channels, width, height, (boxes[3] - 1) / 2);
			}

			if (blurringIteration >= 5)
			{
				blurChannelPass(channels, output, width, height, (boxes[4] - 1) / 2);
			}
		}
	}
	
	private static void blurPass(int[] source, final int[] output, int width, int height, int halfRadius)
	{
		// Output is first loaded with the input so the row blur can read it while overwriting
		// source; the column blur then reads source and writes the pass result into output,
		// leaving source with the row-blurred intermediate.
		for (int i = 0; i < source.length; ++i)
		{
			output[i] = source[i];
		}

		boxBlurRows(output, source, width, height, halfRadius);
		boxBlurColumns(source, output, width, height, halfRadius);
	}

	private static void blurChannelPass(final int[][] channels, final int[][] output, int width, int height, int halfRadius)
	{
		// The clones give the destination fresh arrays holding this pass's input, so the row blur
		// can overwrite the channel arrays while reading the copies; the column blur then writes
		// the final values into the clones.
		for (int i = 0; i < channels.length; ++i)
		{
			output[i] = channels[i].clone();
		}
		
		boxBlurChannelRows(output, channels, width, height, halfRadius);
		boxBlurChannelColumns(channels, output, width, height, halfRadius);
	}
	
	private static void boxBlurRows(int[] channel, int[] newChannel, int width, int height, int halfRadius)
	{
		// Sliding-window mean over 2*halfRadius+1 pixels; positions past either end repeat the
		// row's first or last pixel. halfRadius is capped so that width >= 2*halfRadius + 1, since
		// the first loop reads up to ti + 2*halfRadius.
		halfRadius = Math.min(halfRadius, (width - 1) / 2);
		// iarr is the reciprocal of the window size, e.g. 1/3 for halfRadius 1 and 1/5 for
		// halfRadius 2.
		double iarr = 1.0 / (halfRadius + halfRadius + 1);

		for (int i = 0; i < height; ++i)
		{
			int ti = i * width;
			int li = ti;
			int ri = ti + halfRadius;
			int fv = channel[ti];
			int lv = channel[ti + width - 1];
			// val starts as the window sum centred one pixel before the row: halfRadius + 1 copies
			// of the first pixel plus the first halfRadius pixels. For row {10, 20, 30, 40, 50}
			// and halfRadius 1, val = 2 * 10 + 10 = 30, and the first step adds 20 and drops 10,
			// giving 40 / 3 ≈ 13.3, the mean of 10, 10, 20.
			int val = (halfRadius + 1) * fv;

			for (int j = 0; j < halfRadius; ++j)
			{
				val += channel[ti + j];
			}

			// Left edge: each step adds the pixel entering at ri and drops one padded copy of the
			// first pixel fv.
			for (int j = 0; j <= halfRadius; ++j)
			{
				val += channel[ri++] - fv;
				newChannel[ti++] = Fixed.roundFixed((double)val * iarr + 0.5, 14);
			}

			// Interior: the window lies wholly inside the row, so the pixel at ri enters and the
			// one at li leaves.
			for (int j = halfRadius + 1; j < width - halfRadius; ++j)
			{
				val += channel[ri++] - channel[li++];
				newChannel[ti++] = Fixed.roundFixed(((double)val) * iarr + 0.5, 14);
			}

			// Right edge: ri would pass the row end, so the padded last pixel lv enters while li
			// keeps dropping real pixels.
			for (int j = width - halfRadius; j < width; ++j)
			{
				val += lv - channel[li++];
				newChannel[ti++] = Fixed.roundFixed(((double)val) * iarr + 0.5, 14);
			}
		}
	}

	private static void boxBlurColumns(int[] channel, int[] newChannel, int width, int height, int halfRadius)
	{
		// Same window as boxBlurRows, stepping by width down each column; halfRadius is capped so
		// that height >= 2*halfRadius + 1.
		halfRadius = Math.min(halfRadius, (height - 1) / 2);
		double iarr = 1.0 / (halfRadius + halfRadius + 1);

		for (int i = 0; i < width; i++)
		{
			int ti = i;
			int li = ti;
			// Offsets step by width, so ri starts halfRadius rows below the column top; the left,
			// middle and right phases match boxBlurRows with rows in place of pixels.
			int ri = ti + halfRadius * width;

			int fv = channel[ti];
			int lv = channel[ti + width * (height - 1)];
			int val = (halfRadius + 1) * fv;

			for (int j = 0; j < halfRadius; j++)
			{
				val += channel[ti + j * width];
			}

			for (int j = 0; j <= halfRadius; j++)
			{
				val += channel[ri] - fv;
				newChannel[ti] = Fixed.roundFixed((double)val * iarr + 0.5, 14);
				ri += width;
				ti += width;
			}

			for (int j = halfRadius + 1; j < height - halfRadius; j++)
			{
				val += channel[ri] - channel[li];
				newChannel[ti] = Fixed.roundFixed((double)val * iarr + 0.5, 14);
				li += width;
				ri += width;
				ti += width;
			}

			for (int j = height - halfRadius; j < height; j++)
			{
				val += lv - channel[li];
				newChannel[ti] = Fixed.roundFixed((double)val * iarr + 0.5, 14);
				li += width;
				ti += width;
			}
		}
	}
	
	private static void boxBlurChannelRows(final int[][] channels, int[][] outputChannels, int width, int height, int halfRadius)
	{
		// Four-plane form of boxBlurRows with the same capped window and edge padding, keeping
		// four running sums per row; results round with (int)(x + 0.5), which rounds halves up for
		// these non-negative sums, e.g. 40 / 3 + 0.5 = 13.83 gives 13.
		halfRadius = Math.min(halfRadius, (width - 1) / 2);
		double iarr = 1.0 / (halfRadius + halfRadius + 1);

		int[] plane0 = channels[0];
		int[] plane1 = channels[1];
		int[] plane2 = channels[2];
		int[] plane3 = channels[3];

		for (int i = 0; i < height; ++i)
		{
			int ti = i * width;
			int li = ti;
			int ri = ti + halfRadius;

			int fv1 = plane0[ti];
			int fv2 = plane1[ti];
			int fv3 = plane2[ti];
			int fv4 = plane3[ti];

			int lv1 = plane0[ti + width - 1];
			int lv2 = plane1[ti + width - 1];
			int lv3 = plane2[ti + width - 1];
			int lv4 = plane3[ti + width - 1];

			int val1 = (halfRadius + 1) * fv1;
			int val2 = (halfRadius + 1) * fv2;
			int val3 = (halfRadius + 1) * fv3;
			int val4 = (halfRadius + 1) * fv4;

			for (int j = 0; j < halfRadius; ++j)
			{
				val1 += plane0[ti + j];
				val2 += plane1[ti + j];
				val3 += plane2[ti + j];
				val4 += plane3[ti + j];
			}

			for (int j = 0; j <= halfRadius; ++j)
			{
				val1 += plane0[ri] - fv1;
				val2 += plane1[ri] - fv2;
				val3 += plane2[ri] - fv3;
				val4 += plane3[ri] - fv4;
				ri++;

				outputChannels[0][ti] = (int)(val1 * iarr + 0.5);
				outputChannels[1][ti] = (int)(val2 * iarr + 0.5);
				outputChannels[2][ti] = (int)(val3 * iarr + 0.5);
				outputChannels[3][ti] = (int)(val4 * iarr + 0.5);
				ti++;
			}

			for (int j = halfRadius + 1; j < width - halfRadius; ++j)
			{
				val1 += plane0[ri] - plane0[li];
				val2 += plane1[ri] - plane1[li];
				val3 += plane2[ri] - plane2[li];
				val4 += plane3[ri] - plane3[li];
				ri++;
				li++;

				outputChannels[0][ti] = (int)(val1 * iarr + 0.5);
				outputChannels[1][ti] = (int)(val2 * iarr + 0.5);
				outputChannels[2][ti] = (int)(val3 * iarr + 0.5);
				outputChannels[3][ti] = (int)(val4 * iarr + 0.5);
				ti++;
			}

			for (int j = width - halfRadius; j < width; ++j)
			{
				val1 += lv1 - plane0[li];
				val2 += lv2 - plane1[li];
				val3 += lv3 - plane2[li];
				val4 += lv4 - plane3[li];
				li++;

				outputChannels[0][ti] = (int)(val1 * iarr + 0.5);
				outputChannels[1][ti] = (int)(val2 * iarr + 0.5);
				outputChannels[2][ti] = (int)(val3 * iarr + 0.5);
				outputChannels[3][ti] = (int)(val4 * iarr + 0.5);
				ti++;
			}
		}
	}

	private static void boxBlurChannelColumns(final int[][] channels, int[][] outputChannels, int width, int height, int halfRadius)
	{
		// Column counterpart of boxBlurChannelRows, with the same edge padding and a cap on
		// halfRadius from the height.
		halfRadius = Math.min(halfRadius, (height - 1) / 2);
		double iarr = 1.0 / (halfRadius + halfRadius + 1);

		for (int i = 0; i < width; ++i)
		{
			int ti = i;
			int li = ti;
			// ri starts halfRadius rows down; with height 1 the cap makes halfRadius 0 and iarr 1,
			// so every value passes through unchanged.
			int ri = ti + halfRadius * width;

			int fv1 = channels[0][ti];
			int fv2 = channels[1][ti];
			int fv3 = channels[2][ti];
			int fv4 = channels[3][ti];

			int lv1 = channels[0][ti + width * (height - 1)];
			int lv2 = channels[1][ti + width * (height - 1)];
			int lv3 = channels[2][ti + width * (height - 1)];
			int lv4 = channels[3][ti + width * (height - 1)];

			int val1 = (halfRadius + 1) * fv1;
			int val2 = (halfRadius + 1) * fv2;
			int val3 = (halfRadius + 1) * fv3;
			int val4 = (halfRadius + 1) * fv4;

			for (int j = 0; j < halfRadius; ++j)
			{
				val1 += channels[0][ti + j * width];
				val2 += channels[1][ti + j * width];
				val3 += channels[2][ti + j * width];
				val4 += channels[3][ti + j * width];
			}

			for (int j = 0; j <= halfRadius; ++j)
			{
				val1 += channels[0][ri] - fv1;
				val2 += channels[1][ri] - fv2;
				val3 += channels[2][ri] - fv3;
				val4 += channels[3][ri] - fv4;

				outputChannels[0][ti] = (int)(val1 * iarr + 0.5);
				outputChannels[1][ti] = (int)(val2 * iarr + 0.5);
				outputChannels[2][ti] = (int)(val3 * iarr + 0.5);
				outputChannels[3][ti] = (int)(val4 * iarr + 0.5);
				ri += width;
				ti += width;
			}

			for (int j = halfRadius + 1; j < height - halfRadius; ++j)
			{
				val1 += channels[0][ri] - channels[0][li];
				val2 += channels[1][ri] - channels[1][li];
				val3 += channels[2][ri] - channels[2][li];
				val4 += channels[3][ri] - channels[3][li];

				outputChannels[0][ti] = (int)(val1 * iarr + 0.5);
				outputChannels[1][ti] = (int)(val2 * iarr + 0.5);
				outputChannels[2][ti] = (int)(val3 * iarr + 0.5);
				outputChannels[3][ti] = (int)(val4 * iarr + 0.5);

				li += width;
				ri += width;
				ti += width;
			}

			for (int j = height - halfRadius; j < height; ++j)
			{
				val1 += lv1 - channels[0][li];
				val2 += lv2 - channels[1][li];
				val3 += lv3 - channels[2][li];
				val4 += lv4 - channels[3][li];

				outputChannels[0][ti] = (int)(val1 * iarr + 0.5);
				outputChannels[1][ti] = (int)(val2 * iarr + 0.5);
				outputChannels[2][ti] = (int)(val3 * iarr + 0.5);
				outputChannels[3][ti] = (int)(val4 * iarr + 0.5);

				li += width;
				ti += width;
			}
		}
	}

	private static int[] computeBoxSizes(double stdDev, int n)
	{
		// One box of odd width w has variance (w*w - 1) / 12, so this picks the largest odd width
		// whose n equal passes stay within stdDev squared, then m passes keep it and the rest use
		// the next odd width to approach the target. Example stdDev 2, n 3: sqrt(12 * 4 / 3 + 1) =
		// sqrt(17) floors to 4, made odd to 3; m = round((48 - 27 - 36 - 9) / -16) = round(1.5) =
		// 2, giving {3, 3, 5}.
		int wIdeal = Fixed.roundFixed(MathHelper.floor(MathHelper.sqrt((12 * stdDev * stdDev) / n + 1)), 14); //Ideal filter width

		if (wIdeal % 2 == 0)
		{
			wIdeal--;
		}

		int mIdeal = wIdeal + 2; // next larger odd filter width
		
		// number of passes that use the smaller width
		double m = MathHelper.round(
				(12.0 * stdDev * stdDev - n * wIdeal * wIdeal - 4 * n * wIdeal - 3 * n) / (-4 * wIdeal - 4));

		int[] boxes = new int[n];
		
		for (int i = 0; i < n; i++)
		{
			// i is compared with the rounded double m, so an m of 0 or less gives every pass the
			// larger width and an m of n or more gives every pass the smaller.
			boxes[i] = i < m ? wIdeal : mIdeal;
		}

		return boxes;
	}
}
