/*
 * Keeps a table of integer costs with one row per pixel position and one column per quantizer
 * value. setCoefficient fills one cell with a scaled cost, lookup reads one cell per position, and
 * getMaxValue and getSum scan the whole table. getCached does not touch the table: it evaluates
 * EntropyCost and stores results in a separate array that is created on its first call and tied to
 * that call's quantizer.
 */
package com.aspose.omr.quant;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.internal.IndexOutOfRangeException;
import com.aspose.omr.arrays2.ArrayMath;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.memo.ValueCache;

class CoefficientBlock extends ValueCache
{
	/**
	 * Slot 0 holds the quantizer, so only positions 0 to 4998 can be cached.
	 */
	private static final int CACHE_SIZE = 5000;
	private final int maxQuant;
	private final int scale;
	private double[] cache;
	private int[][] blocks;
	private int pixelCount;

	public CoefficientBlock(int pixelCount, int maxQuant, int scale)
	{
		this.setBlocks(new int[pixelCount][]);
		for (int i = 0; i < pixelCount; i++)
		{
			this.evaluate()[i] = new int[maxQuant];
		}
		this.setPixelCount(pixelCount);
		this.maxQuant = maxQuant;
		this.scale = scale;
	}
	
	public final int[][] evaluate()
	{
		return blocks;
	}
	private void setBlocks(int[][] value)
	{
		blocks = value;
	}
	public final int getMaxValue()
	{
		// Starts at 0, so a table with no rows or no positive cell yields 0.
		int res = 0;
		for (int i = 0; i < ArrayBase.wrap(evaluate(), 1, true).getDimensionLength(0); i++)
		{
			// Every row was built with maxQuant columns, so row 0's length holds for all rows.
			for (int j = 0; j < evaluate()[0].length; j++)
			{
				if (evaluate()[i][j] > res)
				{
					res = evaluate()[i][j];
				}
			}
		}
		return res;
	}
	
	public final int getSum()
	{
		int res = 0;
		for (int i = 0; i < ArrayBase.wrap(evaluate(), 1, true).getDimensionLength(0); i++)
		{
			for (int j = 0; j < evaluate()[0].length; j++)
			{
					res += evaluate()[i][j];
			}
		}
		return res;
	}
	
	public final int getPixelCount()
	{
		return pixelCount;
	}
	private void setPixelCount(int value)
	{
		pixelCount = value;
	}
	
	/** 
	 Sets the coefficient.
	 
	 @param position
	 The position.
	 @param quantValue
	 The quant value.
	 @param costValue
	 The cost value.
	*/
	public final void setCoefficient(int position, int quantValue, double costValue)
	{
		if (position > getPixelCount())
		{
			throw new IndexOutOfRangeException("Pixel number exceeds block size");
		}
		if (quantValue > maxQuant)
		{
			throw new IndexOutOfRangeException("Quantization value exceeds configured maximum");
		}
		else
		{
			// The cost is divided by 64 and multiplied by scale before conversion; for example
			// costValue 128 and scale 10 give 20.0.
			evaluate()[position][ArrayMath.decrementClamped(quantValue)] = TypeUtil.castToInt((costValue / 64d) * scale, 14);
		}
	}
		
	public final double getCached(int position, int quantValue)
	{
		if (cache == null)
		{
			cache = new double[CACHE_SIZE];
			cache[0] = quantValue;
		}

		EntropyCost k = new EntropyCost(position, quantValue);
		double result = 0.0;
		// the first cache slot holds the quantizer the cached values belong to
		boolean useCache = (cache.length > position + 1) && (TypeUtil.castObjectToInt(Double.valueOf(cache[0]), 14) == quantValue);
		if (useCache)
		{
			result = cache[position + 1];
		}
		// A stored 0 counts as a miss, so a zero cost is evaluated again on each call. A
		// quantValue different from the one saved at creation neither reads nor writes the cache.
		if (result == 0)
		{
			result = k.Evaluate();
			if (useCache)
			{
				cache[position + 1] = result;
			}
		}
		return result;
	}
	
	public final int[] lookup(int[] val)
	{
		int[] result = new int[val.length];
		for (int i = 0; i < val.length; i++)
		{
			int q = ArrayMath.decrementClamped(val[i]);
			// Positions at or beyond pixelCount and columns at or beyond maxQuant are skipped,
			// leaving 0 in the result.
			if ((i < getPixelCount()) && (q < maxQuant))
			{
				result[i] = evaluate()[i][q];
			}
		}
		return result;
	}
}
