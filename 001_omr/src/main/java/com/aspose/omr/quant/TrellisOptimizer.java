package com.aspose.omr.quant;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.arrays2.ArrayFill;
import com.aspose.omr.arrays2.ArrayMath;
import com.aspose.omr.optimization.OptimizerSettings;
import com.aspose.omr.xmp.XmpUnsupportedException;

/**
 * Defines the set of optimal quantization values for block of pixels.
 */
class TrellisOptimizer
	/**
	 * Optimizes the selection of quantization values for particular pixels. The classic Viterbi algorithm integrated into range optimization.
	 */
{
	private final int blockCount;
	private final int maxRate;
	private final OptimizerSettings quantizers;
	private final int[][] cost;
	private final int[][] choice;
	private static final int MAX_COST = 2147483647;

	/**
	 * Initializes a new optimizer using the given parameters.
	 * @param pixels The pixel number.
	 * @param targetRate The target bitrate.
	 * @param quantizers The optimizer settings.
	 */
	 
	public TrellisOptimizer(int pixels, int targetRate, OptimizerSettings quantizers)
	{
		blockCount 	= pixels;
		maxRate 	= targetRate;
		// There is one row per pixel, with a column for every rate from 0 through targetRate
		// inclusive. MAX_COST marks an unreachable rate, and a choice of 0 marks no recorded
		// quant.
		cost 		= new int[pixels][];
		for (int x = 0; x < pixels; x++)
		{
			cost[x] = new int[targetRate + 1];
		}
		for (int[] row : cost) ArrayFill.fill(row, MAX_COST);
		choice = new int[pixels][];
		for (int x = 0; x < pixels; x++)
		{
			choice[x] = new int[targetRate + 1];
		}
		this.quantizers = quantizers;
	}

	/**
	 * Finds optimal quantization for pixels.
	 * @param ratesMatrix One-pixel block representing the entire quant to size coefficients map.
	 * @param distMatrix One-pixel block representing the entire quant to distortion coefficients map.
	 * @param quantRange 2nd order array containing precalculated quantization values range.
	 * @return Index of the optimum rate.
	 */
	 
	public final int optimize(CoefficientBlock ratesMatrix, DistortionMatrix distMatrix, int[][] quantRange)
	{

		// cost and choice are filled in place and never reset, so each instance serves a single
		// optimize call.
		int[][] rates 		= ratesMatrix.evaluate();
        int[][] discretized = distMatrix.discretize();

		relax(rates, discretized, quantRange);

        int maxRateVal 	= maxRate;
		int pixelCt 	= ArrayBase.wrap(discretized, 1, true).getDimensionLength(0 /*1st dim*/);
		int qCount 		= quantizers.getMaxQuant();
		
		int[] quantIndexes = new int[qCount];
		
		for (int k = 0; k < qCount; k++)
		{
			// Maps a column index back to the quant value recorded in choice.
			quantIndexes[k] = ArrayMath.incrementCapped(k, qCount);
		}

		// This is the Viterbi pass. Pixel i extends each reachable rate r of pixel i - 1 by every
		// quant in its range. It keeps the cheapest cost per resulting rate and the quant that
		// produced it.
		for (int i = 1; i < pixelCt; i++)
		{
			int qxstart = ArrayMath.decrementClamped(quantRange[0][i]);
			int qxend = ArrayMath.decrementClamped(quantRange[1][i]);
			for (int r = 0; r <= maxRateVal; r++)
			{
				if (cost[i - 1][r] == MAX_COST)
				{
					continue;
				}

				for (int w = qxstart; w <= qxend; w++)
				{
					int rNew = r + rates[i][w];
					// Rates past the target are dropped, so every stored path stays within
					// maxRate.
					if (rNew > maxRateVal)
						continue;

					int cCurrent = discretized[i][w] + cost[i - 1][r];
					if (cCurrent < cost[i][rNew])
					{
						cost[i][rNew] = cCurrent;
						choice[i][rNew] = quantIndexes[w];
					}
				}
			}
		}

		return findRateIndex(ratesMatrix, maxRate);
	}

	/**
	 * Returns the quantization values array of pixels for the given rate index, walking the choices back from the last pixel.
	 * @param i The rate index.
	 * @param ratesMatrix The rates matrix.
	 * @return Quantization values for pixels, or null for a negative index.
	 */
	 
	public final int[] backtrack(int i, CoefficientBlock ratesMatrix)
	{
		if (i < 0)
		{
			return null;
		}

		int[] quantToSize = new int[blockCount];
		int r = i;

		for (int v = blockCount - 1; v >= 0; v--)
		{
			if (r >= 0 && r <= maxRate)
			{
                // A missing choice falls back to the minimum quant. The remaining rate then drops
                // by that pixel's rate before the walk moves to the previous pixel.
                quantToSize[v] = choice[v][r] > 0 ? choice[v][r] : quantizers.getMinQuant();
			}
			r -= ratesMatrix.evaluate()[v][ArrayMath.decrementClamped(quantToSize[v])];
		}

		return quantToSize;
	}

	/**
	 * Initializes the optimization tables for the first pixel.
	 * @param rates DctBlock as a set of block rates in range.
	 * @param distortions Errors in a descretized form.
	 * @param quantRange The outputs of range optimizer, a 2nd order array containing precalculated quantization values range.
	 */
	 
	private void relax(int[][] rates, int[][] distortions, int[][] quantRange)
	{
		int qxstart = ArrayMath.decrementClamped(quantRange[0][0 /*1st pixel*/]);
		int qxend = ArrayMath.decrementClamped(quantRange[1][0 /*1st pixel*/]);
		for (int w = qxstart; w <= qxend; w++)
		{
			// Pixel 0 has no predecessor, so its cost at each quant's rate is just that quant's
			// distortion.
			if( (rates[0][w]<= maxRate) && (distortions[0][w] < cost[0][rates[0][w]])){
                cost[0][rates[0][w]] = distortions[0][w];
                choice[0][rates[0][w]] = ArrayMath.incrementCapped(w, quantizers.getMaxQuant());
            }
		}
	}

	/**
	 * Finds the maximum acceptable bitrate.
	 * @param blockSz The rates matrix.
	 * @param rateMax The given rateMax to be checked.
	 * @return Actual maximum.
	 */
	 
	private int findRateIndex( CoefficientBlock blockSz, int rateMax)
	{
		int pixelsCt = ArrayBase.wrap(choice, 1, true).getDimensionLength(0);
		int v = rateMax;

		// Scans from the highest rate down and accepts the first rate whose backtracked table
		// really sums within maxRate. Rate 0 is never accepted.
		for (; v > 0; v--)
		{
			if (choice[pixelsCt - 1][v] > 0)
			{
				int[] c = backtrack(v, blockSz);

				if ((c != null) && (ArrayMath.sum(blockSz.lookup(c)) <= maxRate))
					break;
			}
		}

        if (v <= 0){
            throw new XmpUnsupportedException("Optimization fault - nothing was optimized");
        }

        return v;
	}
}
