package com.aspose.omr.quant;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.internal.IndexOutOfRangeException;
import com.aspose.omr.arrays2.ArrayMath;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xmp.XmpUnsupportedException;

/**
 * The object to contain a set of distortion values.
 */
class DistortionMatrix
	/**
	 * Contains basically distortions evaluation and quantization
	 */
{
	private final int blockSize;
	private final int maxQuant;

	/**
	 * Initializes a new instance of matrix of distortion components.
	 * @param pixels Count of DCT pixels.
	 * @param quant Count of quantization values.
	 */
	public DistortionMatrix(int pixels, int quant)
	{
		// Every row gets quant zero-filled columns, so the matrix is rectangular. maxValue and sum
		// rely on this when they read row 0's length.
		setMatrix(new double[pixels][]);
		for (int j = 0; j < pixels; j++)
		{
			getMatrix()[j] = new double[quant];
		}
		blockSize = pixels;
		maxQuant = quant;
	}

	private double[][] privateMatrix;
	/**
	 * The distortions coefficients array.
	 * @return The two-dimensional array of distortions values.
	 */
	public final double[][] getMatrix()
	{
		return privateMatrix;
	}
	private void setMatrix(double[][] value)
	{
		privateMatrix = value;
	}

	/**
	 *  The maximal complete distortion
	 */
	 
	public final double maxValue()
	{
		// Starting at 0 means an all-zero or all-negative matrix reports 0.
		double max = 0;

		for (int i = 0; i < ArrayBase.wrap(getMatrix(), 1, true).getDimensionLength(0); i++)
		{
			for (int j = 0; j < getMatrix()[0].length; j++)
			{
				if (getMatrix()[i][j] > max)
				{
					max = getMatrix()[i][j];
				}
			}
		}

		return max;
	}

	/**
	 *  The sum of all distortion values
	 */
	 
	public final double sum()
	{
		double sum = 0;

		for (int i = 0; i < ArrayBase.wrap(getMatrix(), 1, true).getDimensionLength(0); i++)
		{
			for (int j = 0; j < getMatrix()[0].length; j++)
			{
				sum += getMatrix()[i][j];
			}
		}

		return sum;
	}

	/**
	 * Sets the value of distortion obtained from the calculation for a given pixel and one particular quantization value
	 * @param pixel Pixel number in the block.
	 * @param quantization Quantization value.
	 * @param error The distortion error term for given value and quant.
	 * @param multiplier The divisor applied to the error term.
	 */
	 
	public final void set(int pixel, int quantization, double error, int multiplier)
	{
		if (pixel > blockSize)
			throw new IndexOutOfRangeException("Pixel number exceeds block size");

		if (quantization > maxQuant)
			throw new IndexOutOfRangeException("Quantization value exceeds configured maximum");

		// The division is done in double arithmetic, so error 10.0 with multiplier 4 stores 2.5.
		getMatrix()[pixel][ArrayMath.decrementClamped(quantization)] = error / multiplier;
	}

	/**
	 * Squared distortion term for reconstruction algorithm.
	 * @param value Original pixel value in the source histogram for a given pixel.
	 * @param index Bucket index in the source histogram.
	 * @param occurencies Number of occurrencies for a given bucket index.
	 * @param multiplier The quant value k.
	 * @return Distortion error term.
	 */
	 
	public final double distortionTerm(double value, int index, int occurencies, int multiplier)
	{
		// index / (multiplier << 1) is integer division. Value 10, index 7, multiplier 3 gives 7 /
		// 6 = 1, reconstruction 3 and error 7. With 2 occurrences the term is 98.
		double err = value - multiplier * (index / (multiplier << 1));
		return occurencies * err * err;
	}

	/**
	 * Gets errors values for a given one-particular-for-each-pixel quantizatisation table
	 * @param quant Quantization values for a given pixel (usually, the optimal set).
	 * @return Distortion values for the optimal set.
	 */
	 
	public final double[] getValues(int[] quant)
	{
		double[] result = new double[quant.length];

		for (int z = 0; z < quant.length; z++)
		{
			// A pixel past the block or an index past maxQuant is skipped, and its result entry
			// keeps 0.
			int index = ArrayMath.decrementClamped(quant[z]);
			if (z >= blockSize || index >= maxQuant)
			{
				continue;
			}
			result[z] = getMatrix()[z][index];
		}
		return result;
	}

	/**
	 * Discretizes values in matrix to finally prepare data for the optimization algorithm.
	 * @return Distortions table applicable for using in algorithm.
	 */
	 
	public final int[][] discretize() 
	{
		int[][] discretized = new int[blockSize][];
		for (int x = 0; x < blockSize; x++)
		{
			discretized[x] = new int[maxQuant];
		}

		// Tries decreasing precision factors until every scaled value fits
		for (int kprec = 5000; kprec >= 0; kprec -= 1000)
		{
			// The one-element wrapper lets fillScaled write in place. A failed pass may leave
			// partial values, but a successful pass rewrites every cell.
			int[][][] tempRef_discretized = new int[][][] {discretized};
			boolean tempVar = fillScaled(tempRef_discretized, kprec);
			discretized = tempRef_discretized[0];
			if (tempVar)
			{
				return discretized;
			}
		}

		throw new XmpUnsupportedException("Distortions discretization error");
	}

	private boolean fillScaled(int[][][] arr, int kprec)
	{
		// Factor 0 is raised to 1, so the last attempt keeps plain magnitudes instead of zeroing
		// every cell.
		if (kprec == 0)
		{
			kprec++;
		}

		for (int i = 0; i < blockSize; i++)
		{
			for (int j = 0; j < maxQuant; j++)
			{
				int value = TypeUtil.castToInt(getMatrix()[i][j] * kprec, 14);

				if (value < 0)
				{
					// One negative result rejects the whole factor, and the caller retries with a
					// factor 1000 lower.
					return false;
				}

				arr[0][i][j] = value;
			}
		}

		return true;
	}
}
