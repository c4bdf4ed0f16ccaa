/*
 * Blurs a bitmap with a separable kernel whose weights are (radius + 1 - distance) squared, and
 * returns the result as a new 32-bit ARGB bitmap. buildWeightTables builds the weights, their sum,
 * and a table of each weight times every byte value. extractChannels splits the source's four-byte
 * pixels into four planes. apply then runs a horizontal pass into the dest planes and a vertical
 * pass from those planes straight into the new bitmap's locked memory. Each output is a weighted
 * sum divided by weightSum, and pixels beyond the image edge repeat the nearest edge pixel.
 */
package com.aspose.omr.blur;

import com.aspose.omr.System.NativePointer;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.interop.NativeMemory;
import com.aspose.omr.metafile.LockedBitmap;

/**
 * 
 * Blurs a bitmap with a weighted kernel, first along rows, then along columns.
 * 
 *
 */

public class WeightedBlur
{
	
	/**
	 * Apply a weighted blur operation to {@link Bitmap}.
	 * @param source
	 * The source bitmap.
	 * @param radius
	 * The blurring radius.
	 * @return 
	 * The blurred {@link Bitmap}.
	 */
	public static Bitmap apply(final Bitmap source, int radius)
	{
		// 2498570 is Format32bppArgb
		Bitmap blurred = new Bitmap(source.getWidth2(), source.getHeight2(), 2498570);
		
		int[] weights = null;
		int weightSum = 0;
		int[][] weightMap = null;
		
		// Single-element arrays carry the three tables out of buildWeightTables, which assigns
		// slot 0 of each.
		int[][] container = new int[][] {weights};
		int[] container2 = new int[] {weightSum};
		int[][][] container3 = new int[][][] {weightMap};
		buildWeightTables(radius, container, container2, container3);
		weights = container[0];
		weightSum = container2[0];
		weightMap = container3[0];

		IntRectangle rect = new IntRectangle(0,0, source.getWidth2(), source.getHeight2());
		// lock mode 1 is read-only
		LockedBitmap readData = source.lockRegion(rect.copy(), 1, 2498570);
		
		int pixels = readData.getWidth() * readData.getHeight();
		
		int[] source1 = new int[pixels];
		int[] source2 = new int[pixels];
		int[] source3 = new int[pixels];
		int[] source4 = new int[pixels];

		int[] dest1 = new int[pixels];
		int[] dest2 = new int[pixels];
		int[] dest3 = new int[pixels];
		int[] dest4 = new int[pixels];

		extractChannels(source1, source2, source3, source4, readData);

		source.unlockRegion(readData);

		int yy = 0;
		int cc = 0;

		// Horizontal pass, edges are clamped to the row's first and last pixel
		for (int y = 0; y < readData.getHeight(); y++, yy += readData.getWidth())
		{
			for (int x = 0; x < readData.getWidth(); x++)
			{
				int weight1 = 0;
				int weight2 = 0;
				int weight3 = 0;
				int weight4 = 0;
				// Because cc equals yy + x, index starts at x - radius within the row; taps left
				// of yy read the row's first pixel and taps past the row end read its last.
				int index = cc - radius;

				for (int z = 0; z < weights.length; z++, index++)
				{
					if (index < yy)
					{
						weight1 += weightMap[z][source1[yy]];
						weight2 += weightMap[z][source2[yy]];
						weight3 += weightMap[z][source3[yy]];
						weight4 += weightMap[z][source4[yy]];
					} else if (index > yy + readData.getWidth() - 1)
					{
						weight1 += weightMap[z][source1[yy + readData.getWidth() - 1]];
						weight2 += weightMap[z][source2[yy + readData.getWidth() - 1]];
						weight3 += weightMap[z][source3[yy + readData.getWidth() - 1]];
						weight4 += weightMap[z][source4[yy + readData.getWidth() - 1]];
					} else
					{
						weight1 += weightMap[z][source1[index]];
						weight2 += weightMap[z][source2[index]];
						weight3 += weightMap[z][source3[index]];
						weight4 += weightMap[z][source4[index]];
					}
				}

				// Integer division truncates toward zero; each result stays within 0..255 because
				// the weighted sum is at most 255 times weightSum.
				dest1[cc] = weight1 / weightSum;
				dest2[cc] = weight2 / weightSum;
				dest3[cc] = weight3 / weightSum;
				dest4[cc] = weight4 / weightSum;
				cc++;
			}
		}

		// lock mode 2 is write-only
		LockedBitmap writeData = blurred.lockRegion(rect.copy(), 2, 2498570);
				
		NativePointer pixelData = writeData.getData();
		int xx = 0;

		// Vertical pass, edges are clamped to the column's first and last pixel
		for (int y = 0; y < readData.getHeight(); y++)
		{
			// row is negative for the top radius rows; cv tracks each tap's row so taps above row
			// 0 read row 0 (offset x) and taps below the last row read the last row (offset pixels
			// - width + x).
			int row = y - radius;
			int rowStart = row * readData.getWidth();

			for (int x = 0; x < readData.getWidth(); x++)
			{
				int weight1 = 0;
				int weight2 = 0;
				int weight3 = 0;
				int weight4 = 0;
				int index = rowStart + x;
				int cv = row;

				for (int z = 0; z < weights.length; z++, index += readData.getWidth(), cv++)
				{
					if (cv < 0)
					{
						weight1 += weightMap[z][dest1[x]];
						weight2 += weightMap[z][dest2[x]];
						weight3 += weightMap[z][dest3[x]];
						weight4 += weightMap[z][dest4[x]];
					} 
					else if (cv > readData.getHeight() - 1)
					{
						weight1 += weightMap[z][dest1[(pixels - (readData.getWidth() - x))]];
						weight2 += weightMap[z][dest2[(pixels - (readData.getWidth() - x))]];
						weight3 += weightMap[z][dest3[(pixels - (readData.getWidth() - x))]];
						weight4 += weightMap[z][dest4[(pixels - (readData.getWidth() - x))]];
					} 
					else
					{
						weight1 += weightMap[z][dest1[index]];
						weight2 += weightMap[z][dest2[index]];
						weight3 += weightMap[z][dest3[index]];
						weight4 += weightMap[z][dest4[index]];
					}
				}

				// Bytes go out in the order extractChannels read them, four per pixel at
				// consecutive offsets, and the byte cast keeps the low 8 bits of each 0..255
				// value.
				NativeMemory.writeByte(pixelData, xx++, (byte) (weight1 / weightSum));
				NativeMemory.writeByte(pixelData, xx++, (byte) (weight2 / weightSum));
				NativeMemory.writeByte(pixelData, xx++, (byte) (weight3 / weightSum));
				NativeMemory.writeByte(pixelData, xx++, (byte) (weight4 / weightSum));
			}
		}

		blurred.unlockRegion(writeData);

		return blurred;
	}

	static void buildWeightTables(int radius, int[][] container, int[] container2, int[][][] container3)
	{
		
		// For radius 2 the weights are {1, 4, 9, 4, 1} and weightSum is 19; weightMap[z][c] holds
		// weights[z] * c for every byte value c, so the passes look up products instead of
		// multiplying. Radius 0 leaves only the centre weight 1.
		container[0] = new int[radius * 2 + 1];
		container2[0] = 0;
		container3[0] = new int[radius * 2 + 1][256];

		for (int r = 1; r <= radius; r++)
		{
			container[0][radius - r] = (radius - r + 1) * (radius - r + 1);
			container[0][radius + r] = container[0][radius - r];

			container2[0] += container[0][radius + r] + container[0][radius - r];

			for (int c = 256; --c >= 0; )
			{
				container3[0][radius - r][c] = container[0][radius + r] * c;
				container3[0][radius + r][c] = container[0][radius + r] * c;
			}
		}

		container[0][radius] = (radius + 1) * (radius + 1);
		container2[0] += container[0][radius];

		for (int c = 256; --c >= 0; )
		{
			container3[0][radius][c] = container[0][radius] * c;
		}

	}

	static void extractChannels(int[] source1, int[] source2, int[] source3, int[] source4, final LockedBitmap readData)
	{
		NativePointer pixelData = readData.getData();
		
		// The offset xx advances four bytes per pixel continuously across rows, so planes 1 to 4
		// hold bytes 0 to 3 of each pixel; & 0xff maps signed bytes to 0..255.
		int i = 0;

		int xx = 0;
		for (int y = 0; y < readData.getHeight(); y++)
		{
			for (int x = 0; x < readData.getWidth(); x++, xx += 4, i++)
			{
				source1[i] = NativeMemory.readByte(pixelData, xx) & 0xff;
				source2[i] = NativeMemory.readByte(pixelData, xx + 1) & 0xff;
				source3[i] = NativeMemory.readByte(pixelData, xx + 2) & 0xff;
				source4[i] = NativeMemory.readByte(pixelData, xx + 3) & 0xff;
			}
		}
	}
}
