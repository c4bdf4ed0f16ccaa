/*
 * Turns a grayscale bitmap into a two-level mask by building a full-resolution threshold image and
 * comparing each source pixel with it. binarize and binarizeMultiScale first get a threshold image
 * from adaptiveThreshold. They then threshold successively averaged-down copies with
 * localVarianceThreshold and discard dark components outside a size range. The thresholds of the
 * surviving coarse pixels are stamped back over the full-resolution threshold in blocks by
 * expandBlocks. Threshold images return to callers through one-element arrays, and because
 * floodFill overwrites the bitmap it walks, the component routines run it on a copy.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.FloatBitmap;
import com.aspose.omr.bitmap4.ShortBitmap;
import com.aspose.omr.collections5.ObjectList;

public class Binarizer
{
	/**
	 * Builds a local contrast image from the low byte and the second byte that ExtremaGrid packs
	 * for each pixel over a square of side 2*win+1. It splits that image with Otsu and then
	 * inverts every result pixel.
	 */
	protected static ByteBitmap computeContrastMask(ByteBitmap sz, int win)
	{
		int w = sz.width, h = sz.height;
		ByteBitmap img3 = new ByteBitmap(w, h);
		
		ExtremaGrid extGr = new ExtremaGrid(sz, (win * 2 + 1));
		int[] b = extGr.getData();

		int c1, c2, contrast;

		byte[] br = img3.data;
		for (int i = 0; i < b.length; i++)
		{
			c1 = (b[i] & 0xffff) & 0xff;
			c2 = ((b[i] & 0xffff) & 0xff00) >> 8;

			// For c1 50 and c2 150 this gives 100 / 200.001 * 255 + 0.5, stored as 127; the 0.001
			// keeps a window where both bytes are 0 from dividing by zero.
			contrast = (int)((c2 - c1) / (c2 + c1 + 0.001f) * 255 + 0.5f);
			if (255 < contrast)	contrast = 255;
			br[i] = (byte)contrast;
		}

		ByteBitmap img1 = Thresholder.otsuBinarize(img3);

		byte[] br1 = img1.data;
		for (int i = 0; i < br1.length; i++)
		{
			br1[i] = (byte)(255 - (br1[i] & 0xff));
		}

		return img1;
	}

	/**
	 * Thresholds each pixel against the mean plus half the standard deviation of the pixels in its
	 * window that the contrast mask leaves at 0. The threshold image goes into mean[0], and the
	 * returned mask is 0 where the pixel is dark.
	 */
	protected static ByteBitmap adaptiveThreshold(ByteBitmap sz, int win, float paramF, int win2, ByteBitmap[] mean)
	{
		int w = sz.width, h = sz.height, x0, y0;
		ByteBitmap map = computeContrastMask(sz, win);

		byte[] brSz = sz.data, br = map.data;

		ShortBitmap count = new ShortBitmap(w, h);
		IntegralImage u = new IntegralImage(map);

		short n;
		IntegralImage.RectSum s;
		short[] brCount = count.getData();
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				s = u.windowStats(x, y, win2);
				// s.value / 255 counts the 255 pixels of the contrast mask, so this is the
				// unmasked count; clamping it to at least 1 keeps the division below finite.
				n = (short)(s.count - s.value / 255 + 0.5f);
				if (n <= 0)	n = 1;
				brCount[y * w + x] = n;
			}
		}
		//counts is number of pixels in the simple square region, that don't hit the contrast mask

		FloatBitmap img2 = new FloatBitmap(w, h);
		float[] brf = img2.data;
		for (int i = 0; i < brf.length; i++)
		{
			// Masked pixels stay 0 in the sum, so dividing the window sum by the unmasked count
			// gives the mean over unmasked pixels only.
			if (br[i] == 0)
				brf[i] = (brSz[i] & 0xff) / 255.0f;
		}
		u = new IntegralImage(img2);
		img2 = null;

		img2 = new FloatBitmap(w, h);
		int index;

		float[] br2 = img2.data;
		index = 0;
		for (y0 = 0; y0 < h; y0++)
		{
			for (x0 = 0; x0 < w; x0++)
			{
				br2[index++] = u.windowStats(x0, y0, win2).value / brCount[(y0 * w + x0)];
			}
		}

		u = null;

		img2 = new FloatBitmap(w, h);
		brf = img2.data;
		float diff;
		for (int i = 0; i < brf.length; i++)
		{
			// Squared deviations are likewise taken only at unmasked pixels, measured from each
			// pixel's own local mean.
			if (br[i] == 0)
			{
				diff = (brSz[i] & 0xff) / 255.0f - br2[i];
				brf[i] = diff * diff;
			}
		}

		u = new IntegralImage(img2);

		index = 0;
		float varian;
		for (y0 = 0; y0 < h; y0++)
		{
			for (x0 = 0; x0 < w; x0++)
			{
				varian = u.windowMean(x0, y0, win2);
				// Adds half the local standard deviation, the square root of the windowed mean
				// squared deviation, to the unmasked local mean to form the threshold.
				br2[index] += MathHelper.sqrt(varian) / 2;
				index++;
			}
		}

		u = null;
		img2 = null;

		//binarize
		float limMin = paramF * (win2 * win2);
		// A pixel can be cleared only when its unmasked count reaches paramF * win2 * win2.
		// For paramF 0.1 and win2 30 that is 90.
		float var, val, valF;

		ByteBitmap mask = new ByteBitmap(w, h);
		byte[] brMask = mask.data;
		for (int i = 0; i < brMask.length; i++)
		{
			var = brCount[i];
			val = br2[i];
			valF = (brSz[i] & 0xff) / 255.0f;

			brMask[i] = (byte)0xff;
			br2[i] = 0;
			// A pixel turns dark only when enough of its window is unmasked and it is no brighter
			// than its threshold. Only those pixels keep their threshold, scaled back to 0..255;
			// every other pixel gets threshold 0.
			if (limMin <= var && valF <= val)
			{
				brMask[i] = 0;
				br2[i] = val * 255;
			}
		}
		map = null;
		sz = null;
		count = null;

		mean[0] = new ByteBitmap(w, h);
		brSz = mean[0].data;

		for (int i = 0; i < brSz.length; i++)
		{
			// Adds 0.5 so the byte cast rounds, and clamps at 255 so the cast does not wrap.
			var = br2[i] + 0.5f;
			if (255 < var)	var = 255;
			brSz[i] = (byte)var;
		}

		return mask;
	}

	/**
	 * Box-averages reduction-by-reduction blocks with integer division, so a block summing to 401
	 * over 4 pixels becomes 100.
	 */
	protected static ByteBitmap downsampleAverage(ByteBitmap s, int reduction)
	{
		// Trailing rows and columns that do not fill a whole block are dropped; a 101-pixel width
		// with reduction 2 gives 50 columns.
		int dstW = s.width / reduction, dstH = s.height / reduction, x0, y0, x1, y1, x, y, sum, sz, v;
		ByteBitmap dst = new ByteBitmap(dstW, dstH, (byte)0xff);

		byte[] brS = s.data;
		for (y = 0; y < dstH; y++)
		{
			for (x = 0; x < dstW; x++)
			{
				sz = sum = 0;
				for (y0 = 0; y0 < reduction; y0++)
				{
					y1 = y * reduction + y0;
					for (x0 = 0; x0 < reduction; x0++)
					{
						x1 = x * reduction + x0;
						sum += (brS[y1 * s.width + x1] & 0xff);
						sz++;
					}
				}
				if (sz == 0)	sz = 1;
				v = sum / sz;
				dst.setValue(x, y, (byte)v);
			}
		}

		return dst;
	}

	/**
	 * Sets a pixel white when it exceeds mean * exp(1 + paramF * (d / (255 - d) - 1)), where d is
	 * the pixel minus its window mean. With mean 100, pixel 100 and paramF 0.52 the threshold is
	 * 100 * exp(0.48) + 0.5, stored as 162, so the pixel stays 0.
	 */
	protected static ByteBitmap localMeanThreshold(ByteBitmap s, float paramF, int win2, ByteBitmap[] mean)
	{
		int width = s.width, height = s.height, index;
		ByteBitmap map = new ByteBitmap(width, height);

		mean[0] = new ByteBitmap(width, height);
		IntegralImage u = new IntegralImage(s);

		byte[] brMap = map.data, brs = s.data, br2 = mean[0].data;

		float varian, mean2, pix, pix2;
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				index = y * width + x;
				varian = u.windowMean(x, y, win2);

				pix = (brs[index] & 0xff);

				pix2 = pix - varian;
				mean2 = varian * MathHelper.exp(1 + paramF * (pix2 / (255 - pix2) - 1)) + 0.5f;
				if (255 < mean2)	mean2 = 255;
				br2[index] = (byte)mean2;

				if (mean2 < pix)
					brMap[index] = (byte)0xff;
			}
		}

		return map;
	}

	/**
	 * The threshold is (window mean + extrema spread * (255 - pixel) / 255) * paramF, so darker
	 * pixels get more of the spread. With mean 200, spread 100, pixel 150 and paramF 0.52 it is
	 * 241.18 * 0.52 + 0.5, stored as 125, and the pixel turns white.
	 */
	protected static ByteBitmap localVarianceThreshold(ByteBitmap s, float paramF, int win, ByteBitmap[] mean)
	{
		int width = s.width, height = s.height, index;
		ByteBitmap map = new ByteBitmap(width, height);
		mean[0] = new ByteBitmap(width, height);

		IntegralImage u = new IntegralImage(s);
		ExtremaGrid extGr = new ExtremaGrid(s, (win * 2 + 1));
		int[] b = extGr.getData();

		float varian, valF, c1, c2, contrast;
		byte[] brS = s.data, brMap = map.data, brMean = mean[0].data;

		for (int y = 0; y < s.height; y++)
		{
			for (int x = 0; x < s.width; x++)
			{
				index = y * width + x;

				varian = u.windowMean(x, y, win);

				valF = (brS[index] & 0xff);

				c1 = (b[index] & 0xffff) & 0xff;
				c2 = ((b[index] & 0xffff) & 0xff00) >> 8;
				contrast = varian + (c2 - c1) * (255 - valF) / 255;
				contrast = contrast * paramF + 0.5f;
				if (255 < contrast)	contrast = 255;
				brMean[index] = (byte)contrast;


				if (contrast < valF)
				{
					brMap[index] = (byte)0xff;
				}
			}
		}

		return map;
	}

	/**
	 * Breadth-first fill over 8-connected 0 pixels from start, setting each one to 255 as it is
	 * queued so it enters the list once. It appends every reached point to pnts and returns their
	 * number; s is modified.
	 */
	protected static int floodFill(ByteBitmap s, Point2 start, ObjectList<Point2> pnts)
	{
		ObjectList<Point2> wave = new ObjectList<Point2>();

		s.setValue(start.getX(), start.getY(), (byte)0xff);
		wave.addItem(start.copy());

		int x0, y0, x1, y1, dx, dy, count = 0, x, y, dw, dh, index;

		dw = s.width - 1;
		dh = s.height - 1;
		byte[] br = s.data;
		ObjectList<Point2> waveNew;
		while (0 < wave.size())
		{
			count += wave.size();
			pnts.addRange(wave);

			waveNew = new ObjectList<Point2>();
			for (Point2 tp : wave)
			{
				//expansion of wave
				x = tp.getX();
				y = tp.getY();

				x0 = -1;
				y0 = -1;
				x1 = 1;
				y1 = 1;

				// Narrows the 3x3 neighbourhood at image edges so the index never leaves the row
				// or the array.
				if (0 == x)	x0 = 0;
				if (dw == x)	x1 = 0;
				if (0 == y)	y0 = 0;
				if (dh == y)	y1 = 0;

				for (dy = y0; dy <= y1; dy++)
				{
					index = (y + dy) * s.width + x + x0;
					for (dx = x0; dx <= x1; dx++, index++)
					{
						if (br[index] == 0)
						{
							br[index] = (byte)0xff;
							waveNew.addItem(new Point2(x + dx, y + dy));
						}
					}
				}
			}

			wave = waveNew;
		}

		return count;
	}

	/**
	 * Finds each 8-connected component of 0 pixels. Components smaller than min or larger than max
	 * are set to 255 in s, and their pixels are also set to c in v.
	 */
	protected static void replaceSmallComponents(ByteBitmap s, int min, int max, ByteBitmap v, byte c)
	{
		int width = s.width, height = s.height, index, count;
		// The fill runs on this copy, so s changes only for components that are out of range.
		ByteBitmap sc = new ByteBitmap(s);
		ObjectList<Point2> pnts;

		byte[] br = s.data, brV = v.data, brC = sc.data;
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				index = y * width + x;
				if (brC[index] == 0)
				{
					pnts = new ObjectList<Point2>();
					count = floodFill(sc, new Point2(x, y), pnts);
					if (min > count || count > max)
					{
						for (int i = 0; i < pnts.size(); i++)
						{
							Point2 p = pnts.getItem(i);
							index = p.getY() * width + p.getX();
							br[index] = (byte)0xff;
							brV[index] = c;
						}
					}
				}
			}
		}
	}


	/**
	 * Same as replaceSmallComponents, but only whitens out-of-range components in s.
	 */
	protected static void removeSmallComponents(ByteBitmap s, int min, int max)
	{
		int width = s.width, height = s.height, index, count;
		ByteBitmap sc = new ByteBitmap(s);
		ObjectList<Point2> pnts;

		byte[] brC = sc.data, br = s.data;
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				index = y * width + x;
				if (brC[index] == 0)
				{
					pnts = new ObjectList<Point2>();

					count = floodFill(sc, new Point2(x, y), pnts);
					if (min > count || count > max)
					{
						for (int i = 0; i < pnts.size(); i++)
						{
							Point2 p = pnts.getItem(i);
							br[p.getY() * width + p.getX()] = (byte)0xff;
						}
					}
				}
			}
		}
	}

	/**
	 * For every 0 pixel of the coarse map, writes its mean value into the matching
	 * reduction-by-reduction block of s. map's size times reduction must fit inside s.
	 */
	protected static void expandBlocks(ByteBitmap s, ByteBitmap map, ByteBitmap mean, int reduction)
	{
		int _width = map.width, height = map.height, y0, index1, color;

		byte[] br = s.data, brM = map.data, brMm = mean.data;
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < _width; x++)
			{
				if (brM[y * _width + x] == 0)
				{
					color = (brMm[y * _width + x]);
					for (int by0 = 0; by0 < reduction; by0++)
					{
						y0 = y * reduction + by0;
						index1 = y0 * s.width + x * reduction;
						for (int bx0 = 0; bx0 < reduction; bx0++, index1++)
						{
							br[index1] = (byte)color;
						}
					}
				}
			}
		}
	}

	/// Sets to white the pixels that are brighter than the threshold image.
	protected static ByteBitmap differenceMask(ByteBitmap sz, ByteBitmap c)
	{
		ByteBitmap m = new ByteBitmap(sz.width, sz.height);
		byte[] brSz = sz.data, brc = c.data, brM = m.data;

		for (int i = 0; i < brSz.length; i++)
		{
			if (((float)(brc[i] & 0xff) < (brSz[i] & 0xff)))
				brM[i] = (byte)0xff;
		}

		return m;
	}

	protected static ByteBitmap binarizeLocalWith(ByteBitmap s, float paramF, int win, ByteBitmap[] mean)
	{
		return localVarianceThreshold(s, paramF, win, mean);
	}

	/**
	 * Defaults: paramF 0.52 for the coarse levels, window 30, paramF2 0.1 and reduction 2, with
	 * maxBoxSize 3 giving two downsampled levels.
	 */
	public static ByteBitmap binarize(ByteBitmap img)
	{
		float paramF = 0.52f;
		int win2 = 30, win3 = 1, reduction = 2, maxBoxSize = 3;
		float paramF2 = 0.1f;
		return binarizeMultiScale(img, paramF, win2, win3, paramF2, reduction, maxBoxSize);
	}

	/// Returns a mask in which the background is white and the font is black.
	public static ByteBitmap binarizeMultiScale(ByteBitmap sz, float paramF, int win, int win2, float paramF2, int reduction, int maxBoxSize)
	{
		int w = sz.width, h = sz.height;

		ByteBitmap mask, m3;
		mask = new ByteBitmap(w, h);

		// With win 30 the box side is 61, so world starts at 0.7 * 61 * 61 = 2604.7 pixels.
		float minBox = 2 * win + 1, world;
		world = 0.7f * minBox * minBox;

		ByteBitmap[] m = new ByteBitmap[1];
		// A contrast window of 1 means a 3 by 3 extrema square.
		adaptiveThreshold(sz, 1, paramF2, win, m);

		// the full-resolution threshold image receives the block values of the coarser levels
		mask = m[0];

		ByteBitmap src = sz, mean = null;
		int c1 = 1;

		//averages down scale
		for (int c = 0; c < maxBoxSize - 1; c++)
		{

			src = downsampleAverage(src, reduction);
			// Size limits are in coarse pixels. With the defaults, level one keeps components of
			// 586 to 10418 pixels, and level two of 2344 up to the whole image area.
			minBox = 0.9f * world / (reduction * reduction);
			
			if (c == maxBoxSize - 1 - 1)
			{
				world = sz.width * sz.height;
			}
			else
			{
				world = world * reduction * reduction;
			}
			m = new ByteBitmap[1];
			m[0] = mean;
			m3 = binarizeLocalWith(src, paramF, win, m);
			mean = m[0];

			// c1 is the cumulative scale of src, so level two writes 4 by 4 blocks.
			c1 *= reduction;
			removeSmallComponents(m3, (int)minBox, (int)world);

			//fill the mask with block answers, in which we believe
			expandBlocks(mask, m3, mean, c1);
		}

		// The result is white wherever the source is brighter than the combined threshold.
		mask = differenceMask(sz, mask);

		return mask;
	}
}
