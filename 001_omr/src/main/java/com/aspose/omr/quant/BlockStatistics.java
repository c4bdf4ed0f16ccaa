package com.aspose.omr.quant;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.internal.IndexOutOfRangeException;
import com.aspose.omr.collections5.KeyValuePair;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

/**
 * Defines a 2-dimensional collection of optimizer pixel statistics instances.
 */
class BlockStatistics
	/**
	 * Represents a 2-dimensional array of pixel statistics instances. Starts as null array stuffed by zeroes and lazy collects data when it happened.
	 */
{

	/**
	 * Each entry stays null until that pixel receives its first sample.
	 */
	private final Histogram[] pixels;

	/**
	 * Initializes a new instance of a 2-dimensional array of statistical data, solely to avoid the code overloading with inner loops.
	 * @param pixCount The pixel count.
	 * @param elm The quantized values count.
	 */
	public BlockStatistics(int pixCount, int elm)
	{
		pixels = new Histogram[pixCount];
		// The count is fixed here, and addSample never changes it.
		setCount(elm);
	}

	private int privateCount;
	/**
	 * The count of data elements added.
	 */
	public final int getCount()
	{
		return privateCount;
	}
	private void setCount(int value)
	{
		privateCount = value;
	}

	/**
	 * Adds data to the appropriate place
	 * @param x Value to be added.
	 * @param pixel Pixel number.
	 */
	 
	public final void addSample(double x, int pixel)
	{

		if (pixel > pixels.length)
		{
			throw new IndexOutOfRangeException("Pixel number exceeds block size");
		}

		if (pixels[pixel] == null)
		{
			// The histogram is created lazily and given the pixel index.
			pixels[pixel] = new Histogram(pixel);
		}

		pixels[pixel].add(x);
	}

	/**
	 * Histogram object reference.
	 * @param pixel Pixel identifier.
	 */
	 
	public final Histogram getPixel(int pixel)
	{
		if (pixel > pixels.length)
		{
			throw new IndexOutOfRangeException("Pixel number exceeds block size");
		}

		if (pixels[pixel] == null)
		{
			// A pixel that never received a sample is an error here, not an empty histogram.
			throw new IndexOutOfRangeException("The statistics for pixel is not ready");
		}

		return pixels[pixel];
	}

	/**
	 * Calculates component parameters uisng current statistics.
	 * @param low Minimum random variable.
	 * @param hi Maximum random variable.
	 * @param bCount Bucket count to be applied.
	 * @return Pixels values bound estimation.
	 */
	 
	public final int[][] computeBounds(int low, int hi, int bCount)
	{
        int[][] b = new int[2][];
        b[0] = new int[pixels.length];
        b[1] = new int[pixels.length];

        // Every pixel is dereferenced, so each one needs at least one sample before bounds are
        // computed. allSumTo and allSumsEqual have the same requirement.
        for (int p = 0; p < pixels.length; p++)
		{
			b[0][p] = pixels[p].identity(low);
			b[1][p] = pixels[p].chooseBucketWidth(hi, bCount);

			// The upper bound is raised to the lower one, so every pixel keeps at least one quant
			// to try.
			if (b[1][p] < b[0][p])
				b[1][p] = b[0][p];
		}

		return b;
	}

	/**
	 * Sums all components in all pixels to check for equality. The sums of all buckets for all pixels should be
	 * equal when statistics was interpreted properly. Original values are not summed up so the sum is always the
	 * same when occurrences numbers equal to each other (that's different blocks, no matter what are their values)
	 * @param num Counter. Supposed to match all pixels counted.
	 * @return True when all sums are correct, otherwise false.
	 */
	 
	public final boolean allSumTo(int num)
	{
		for (Histogram h : pixels)
		{
			int t = 0;

            Iterator<KeyValuePair<Integer, Integer>> tempEnumerator_vector = h.getCounts().getEnumerator();
            try
            {
                while (tempEnumerator_vector.hasNext())
                {
                    KeyValuePair<Integer, Integer> kvp = tempEnumerator_vector.next();
                    t += kvp.getValue();
                }
            }
            finally
            {
                if (TypeUtil.is(tempEnumerator_vector, IDisposable.class))
                    ((IDisposable)tempEnumerator_vector).dispose();
            }

            // Each pixel's bucket counts must add up to num, and one mismatch fails the whole
            // block.
            if (t != num)
				{
					return false;
				}
		}

		return true;
	}

	/**
	 * All pixels should count the same amount of occurrencies. This check helps to find out the wrong statistics to calculate rates.
	 * @return False if any pixel counted unequal elements to the others, otherwise true.
	 */
	 
	public final boolean allSumsEqual()
	{
		int x = 0;

		for (Histogram h : pixels)
		{
			int t = 0;

            Iterator<KeyValuePair<Integer, Integer>> tempEnumerator_elm = h.getCounts().getEnumerator();
            try
            {
                while (tempEnumerator_elm.hasNext())
                {
                    KeyValuePair<Integer, Integer> kvp = tempEnumerator_elm.next();
                    t += kvp.getValue();
                }
            }
            finally
            {
                if (TypeUtil.is(tempEnumerator_elm, IDisposable.class))
                    ((IDisposable)tempEnumerator_elm).dispose();
            }

            // x = 0 means no reference total yet, so leading pixels with zero totals are passed
            // over. Totals 0, 5, 5 pass, while 5, 3 fail.
            if (x > 0 && x != t)
				{
					return false;
				}
			else
			{
				x = t;
			}
		}

		return true;
	}
}
