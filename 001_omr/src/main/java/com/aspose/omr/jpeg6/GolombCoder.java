/*
 * Keeps running sums used to choose a Golomb parameter k and to turn a coded value back into a
 * signed error value.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.runtime.Debug;

public class GolombCoder
{
	public GolombCoder(int sum, int count, int threshold)
	{
		this.sum = sum;
		this.count = count;
		// Only the low 8 bits of threshold are kept, so it lies in 0..255.
		this.resetThreshold = (byte)threshold & 0xff;
		this.samples = 1;
		this.bias = 0;
	}
	public GolombCoder()
	{
	}

	private int count;

	public final int getCount()
	{
		return count;
	}
	private int sum;
	private int samples;
	private int resetThreshold;

	private int bias;

	public final int computeK()
	{
		// k is the smallest shift with samples << k at least sum + (samples / 2) * count, e.g. sum
		// 5, samples 2 and count 1 give a limit of 6 and k = 2.
		int limit = sum + (samples >> 1) * count;
		int shifted = samples;
		int k = 0;
		while (shifted < limit)
		{
			shifted <<= 1;
			Debug.assertTrue(k <= 32, "Condition k <= 32 is violated.");
			++k;
		}
		return k;
	}

	public final void update(int errval, int errvalAbs)
	{
		if (errval < 0)
		{
			++bias;
		}
		sum += ((errvalAbs + 1 - count) >> 1);
		// When samples reaches the threshold, sum, samples and bias are all halved, which keeps
		// their ratios and stops them growing without bound.
		if (samples == resetThreshold)
		{
			sum >>= 1;
			samples >>= 1;
			bias >>= 1;
		}
		++samples;
	}

	public final int decodeErrorValue(int e, int k)
	{
		int map = e & 1;
		// An odd e marks a sign and gives magnitude (e + 1) / 2, and an even e gives e / 2, e.g. e
		// = 3 gives 2, which is returned as -2 when k is nonzero.
		int errValAbs = (e + map) / 2;
		boolean sign = (map == 1);
		boolean predicate = k != 0 || 2 * bias >= samples;
		if (predicate == sign)
		{
			Debug.assertTrue(map == computeMapFlag(-errValAbs, k), "Condition map == ComputeMap(-errValAbs, k) is violated.");
			return -errValAbs;
		}
		else
		{
			Debug.assertTrue(map == computeMapFlag(errValAbs, k), "Condition map == ComputeMap(errValAbs, k) is violated.");
			return errValAbs;
		}
	}

	public final int computeMapFlag(int errorValue, int k)
	{
		if (k == 0 && errorValue > 0 && 2 * bias < samples)
		{
			return 1;
		}
		if (errorValue < 0 && 2 * bias >= samples)
		{
			return 1;
		}
		if (errorValue < 0 && k != 0)
		{
			return 1;
		}
		return 0;
	}
}
