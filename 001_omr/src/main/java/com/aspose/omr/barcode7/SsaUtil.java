/*
 * Integer helpers for run-length checksums: symbolChecksumWeight takes the dot product of a bit
 * row with one row of a weight matrix, and countWeightedPatterns adds up binomial counts for each
 * run value below the one found at each position, bounded by the width limit W.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.bitmap4.IntBitmap;

/**
 * Different hardcode functions.
 */
class SsaUtil
{
	// //////////////////////////////////////////////////////////////////////////
	// Checksums
	// //////////////////////////////////////////////////////////////////////////

	static public int symbolChecksumWeight(Byte[] bits, IntBitmap weights, int start)
	{
		// start is 1-based: start 1 reads weight row 0, and the matrix width must equal the number
		// of bits.
		final int index = start - 1;
		if (index < 0 || weights.getHeight() <= index)
			throw new ArgumentException("CalculateSymbolChecksumWeight incorrect index");
		if (weights.getWidth() != bits.length)
		{
			throw new ArgumentException("CalculateSymbolChecksumWeight incorrect data width");
		}
		int ret = 0;
		final int[] weightsData = weights.getData();
		final int width = weights.getWidth();
		for (int j = 0; j < bits.length; j++)
		{
			// Masking with 0xFF reads each byte as 0 to 255.
			ret += (bits[j] & 0xFF) * weightsData[index * width + j];
		}
		return ret;
	}

	protected static int binomial(int n, int k)
	{
		// Computes C(n,k) by multiplying n down past the larger of k and n-k while dividing by 1,
		// 2, ... as it goes; C(5,2) runs 5/1=5, then 20/2=10.
		int nk = (n - k > k) ? n - k : k;
		int kk = (n - k > k) ? k : n - k;
		int j = 1;
		int nkdn = 1;
		for (int i = n; i > nk; i--)
		{
			nkdn *= i;
			if (j <= kk)
			{
				nkdn /= j;
				j++;
			}
		}

		// Divide through rest
		while (j <= kk)
		{
			nkdn /= j;
			j++;
		}
		return nkdn;
	}

	// combinatorial weight of a run-length pattern
	public static int countWeightedPatterns(int[] pattern, int W, boolean notFirst)
	{
		// N starts as the sum of all runs.
		int NP = 0;
		int S = pattern.length;
		int firstBit = 0;
		int N = 0;
		for (int i = 0; i < S; i++)
		{
			N += i < S ? pattern[i] : 0;
		}
		for (int i = 0; i < S - 1; i++)
		{
			int run = 1;
			firstBit |= 1 << i;
			while (run < pattern[i])
			{
				int w = N - run;

				int subProbs = binomial(w - 1, S - i - 2);
				if (!notFirst && firstBit == 0 && w - (S - i - 1) >= S - i - 1)
				{
					subProbs -= binomial(w - (S - i), S - i - 2);
				}
				if (S - i - 1 > 1)
				{
					int intSum = 0;
					for (int intBar = w - (S - i - 2); intBar > W; intBar--)
					{
						intSum += binomial(w - intBar - 1, S - i - 3);
					}
					subProbs -= intSum * (S - i - 1);
				}
				else
				{
					if (N - run > W)
					{
						subProbs -= 1;
					}
				}

				NP += subProbs;
				firstBit &= ~(1 << i);
				run++;
			}
			// For a positive entry the loop leaves run equal to pattern[i], so N becomes the sum
			// of the runs still to come.
			N -= run;
		}
		return NP;
	}
}
