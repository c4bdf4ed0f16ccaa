/*
 * Builds a float running-sum table over int, float or unsigned byte values so that the mean or sum
 * of any index range costs two lookups. Window queries clamp to the data bounds, and rangeMean
 * does not clamp.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

public class PrefixSums
{

	/**
	 * Holds n+1 entries: entry 0 is 0, and entry i is the sum of the first i values.
	 */
	protected float[] prefixSums;

	protected void buildPrefix(int[] points)
	{
		prefixSums = new float[points.length + 1]; // prepare prefix list
		float S = 0; // sum of Values for sums
		for (int i = 1; i < prefixSums.length; i++)
		{
			S += points[i - 1];
			prefixSums[i] = S;
		}
	}

	protected void buildPrefix(float[] points)
	{
		prefixSums = new float[points.length + 1]; // prepare prefix list
		float S = 0; // sum of Values for sums
		for (int i = 1; i < prefixSums.length; i++)
		{
			S += points[i - 1];
			prefixSums[i] = S;
		}
	}

	protected void buildPrefix(byte[] points)
	{
		prefixSums = new float[points.length + 1]; // prepare prefix list
		float S = 0; // sum of Values for sums
		for (int i = 1; i < prefixSums.length; i++)
		{
			// The 0xFF mask reads each byte as 0 to 255 rather than as a signed value.
			S += points[i - 1] & 0xFF;
			prefixSums[i] = S;
		}
	}

	public PrefixSums(int[] Values)
	{
		buildPrefix(Values);
	}

	public PrefixSums(float[] Values)
	{
		buildPrefix(Values);
	}

	public PrefixSums(byte[] Values)
	{
		buildPrefix(Values);
	}

	/**
	 * Averages the values at indices p-w to p+w, clipped to the data. For example, with 10 values,
	 * p=1 and w=3 give the range 0..4 and divide by 5.
	 */
	public float windowMean(int p, int w)
	{
		int i1 = p - w, i2 = p + w + 1;

		if (i1 < 0)
		{
			i1 = 0;
		}

		if (prefixSums.length - 1 < i2)
		{
			i2 = prefixSums.length - 1;
		}

		return (prefixSums[i2] - prefixSums[i1]) / (i2 - i1);
	}

	/**
	 * Applies the same clipping as windowMean but returns the raw sum and count, so callers can
	 * merge several windows before dividing.
	 */
	public WindowSum windowStats(int p, int w)
	{
		WindowSum info = new WindowSum();
		int i1 = p - w, i2 = p + w + 1;
		if (i1 < 0)
		{
			i1 = 0;
		}
		if (prefixSums.length - 1 < i2)
		{
			i2 = prefixSums.length - 1;
		}

		info.count = (i2 - i1);
		info.sum = (prefixSums[i2] - prefixSums[i1]);

		return info;
	}

	/**
	 * Both bounds are inclusive and unchecked, and i2 is shifted to the exclusive prefix index.
	 */
	public float rangeMean(int i1, int i2)
	{
		i2 += 1;
		return (prefixSums[i2] - prefixSums[i1]) / (i2 - i1);
	}

	public int size()
	{
		return prefixSums.length - 1;
	}

	public static class WindowSum extends AbstractWrapper
	{
		public float sum;
		public float count;

		public void copyTo(WindowSum a)
		{
			a.sum = sum;
			a.count = count;
		}

		public WindowSum copy()
		{
			WindowSum res = new WindowSum();
			copyTo(res);
			return res;
		}

		@Override
		public Object clone()
		{
			return copy();
		}

		/**
		 * Compares the float fields exactly, with no tolerance.
		 */
		private boolean sameAs(WindowSum other)
		{
			return other.sum == this.sum && other.count == this.count;
		}

		@Override
		public boolean equals(Object obj)
		{
			assert obj != null;
			if (ObjectHelper.referenceEquals(null, obj))
			{
				return false;
			}
			if (ObjectHelper.referenceEquals(this, obj))
			{
				return true;
			}
			if (!(obj instanceof WindowSum))
			{
				return false;
			}
			return sameAs((WindowSum) obj);
		}

		public static boolean valuesEqual(WindowSum a, WindowSum b)
		{
			return a.equals(b);
		}

		@Override
		public Object Clone()
		{
			return copy();
		}

		@Override
		public void CloneTo(Object a)
		{
			copyTo((WindowSum) a);
		}
	}
}
