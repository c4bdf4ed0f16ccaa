package com.aspose.omr.quant;

import com.aspose.omr.System.DoubleHelper;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.arrays2.ArrayMath;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.KeyValuePair;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.optimization.OptimizerSettings;
import com.aspose.omr.xmp.XmpBaseException;
import com.aspose.omr.xmp.XmpUnsupportedException;
import com.aspose.omr.xmp.XmpValueException;

import java.util.Iterator;

/**
 * <p>Rate-distortion based quantization tables optimizer. 
 * <p>Pick statistics samples and iterate adding sets of sampled DCT blocks to it.
 * <p>This way you can observe the statistics accumulation after each iteration to estimate it's sufficiency for the expected quality.
 */
public class QuantizationOptimizer {
	private final OptimizerSettings config;
	/**
	 * This stays null until the first addStatistics call. The build and verify methods treat null
	 * as no data, while isReady throws.
	 */
	private ComponentSet stats;

	/**
	 * Initializes a new QuantizationOptimizer with the given configuration.
	 * @param config Configuration containing the parameters that affect optimizer operation.
	 */
	public QuantizationOptimizer(OptimizerSettings config)
	{
		this.config = config;
	}

	/**
	 * Initializes a new QuantizationOptimizer with the default configuration.
	 */
	public static QuantizationOptimizer create()
	{
		return new QuantizationOptimizer(new OptimizerSettings());
	}

	/**
	 * Initializes a new QuantizationOptimizer.
	 * @param qx Configuration containing the parameters that affect optimizer operation.
	 */
	public static QuantizationOptimizer create(OptimizerSettings qx)
	{
		return new QuantizationOptimizer(qx);
	}

	/**** --------   TABLES CALCULATION METHODS  --------- ****/

	/**
	 * Adds new samples of component quant values to collect statistics.
	 * @param component Number or coefficient in the block.
	 * @param values The two dimensional array of samples.
	 */
	 
	public final void addStatistics(int component, double[][] values)
	{
		if (stats == null)
		{
			// Created on first use with the component count read at that moment. All three
			// overloads build it the same way, and later calls reuse it.
			stats = new ComponentSet(64, config.getComponentCount());
		}

		stats.setMatrixComponent(component, values);
	}

	/**
	 * Double data.
	 * @param component Component number.
	 * @param values Component values.
	 */
	public final void addStatistics(int component, double[] values)
	{
		if (stats == null)
		{
			stats = new ComponentSet(64, config.getComponentCount());
		}

		stats.setDoubleComponent(component, values);
	}

	/**
	 * Integer data.
	 * @param component Component number.
	 * @param values Component values.
	 */
	public final void addStatistics(int component, int[] values)
	{
		if (stats == null)
		{
			stats = new ComponentSet(64, config.getComponentCount());
		}

		stats.setIntComponent(component, values);
	}

	/**
	 * Indicates weather statistics accumulation is complete.
	 * @return True - everything is ready, the optimization may start.
	 */
	 
	public final boolean isReady()
	{
		if (stats == null)
		{
			// The build methods return null for missing statistics, but this method reports it as
			// an exception.
			throw new XmpBaseException("Statistics isn't ready");
		}

		return stats.isComplete();
	}

	/**
	 * Gathers statistics for the samples provided and calculates quantization tables.
	 * @param samples Total samples added in stats.
	 * @param mcuSize The multiplier for blocks count to know the quant table size expected in packet.
	 * @return Quantization tables ready to use, or null when no statistics was added.
	 */
	 
	public final ComponentData gatherStatistics(int samples, int mcuSize)
	{
		if (stats == null)
		{
			return null;
		}

		try
		{
			// Sample count and position must be set before building. Rates check bucket totals
			// against the sample count, and distortions are divided by the position.
			stats.setSampleCount(samples);
			stats.setPosition(mcuSize);
			return buildQuantTables();
		}
		catch (RuntimeException ex)
		{
			// Any runtime failure is rethrown as XmpValueException, with this prefix before the
			// original message.
			throw new XmpValueException(StringHelper.concat(new String[] {"Error gathering image statistics : ", ex.getMessage()}));
		}
	}

	/**
	 * After values have been added to the optimizer this method calculates the optimal tables.
	 * @return Quantization tables optimal for the given set of statistics.
	 * @remarks MCU size multiplier and samples count has to be set by the consumer in order to obtain
	 * the actual results.
	 */
	 
	public final ComponentData buildQuantTables()
	{
		if (stats == null)
		{
			return null;
		}

		try
		{
			// One entry per component. Both matrix builders compute bounds with the same settings
			// used here, so rates, distortions and bounds cover the same quant ranges.
			ComponentData result = new ComponentData(config.getComponentCount());

			for (int y = 0; y < config.getComponentCount(); y++)
			{
				BlockStatistics component = stats.getComponent(y);
				CoefficientBlock rTable = buildRatesMatrix(y, stats);
				DistortionMatrix dTable = buildDistortionMatrix(y, stats);
				int[][] boundaries = component.computeBounds(config.getMinQuant(), config.getMaxQuant(), config.getBucketCount());

				int[] quantTable = findOptimalTable(rTable, dTable, boundaries);
				if (quantTable == null)
				{
					throw new XmpUnsupportedException(StringHelper.format("RD optimized quantization table for {0} is not ready", new Object[] {quantTable}));
				}

				// Stores the chosen table together with its per-pixel rates and distortions.
				result.set(component.getCount(), quantTable, rTable.lookup(quantTable), dTable.getValues(quantTable));
			}

			return result;
		}
		catch (RuntimeException ex)
		{
			throw new XmpValueException(StringHelper.concat(new String[] {"Error building quantization tables : ", ex.getMessage()}));
		}
	}

	/**
	 * Verifies the results obtained.
	 * @param samples Samples count.
	 * @param mcuSize MCU size.
	 * @return String "Ok" when verification succeeded or the finding results otherwise.
	 */
	 
	public final String verifyTables(int samples, int mcuSize)
	{

		if (stats == null)
		{
			return "Statistics is empty";
		}

		// These calls run outside the try, so a failure here propagates instead of coming back as
		// a message string.
		stats.setSampleCount(samples);
		stats.setPosition(mcuSize);

		try
		{
            new ComponentData(config.getComponentCount());

			for (int y = 0; y < config.getComponentCount(); y++)
			{
				BlockStatistics component = stats.getComponent(y);

				CoefficientBlock rTable = buildRatesMatrix(y, stats);
				DistortionMatrix dTable = buildDistortionMatrix(y, stats);

				int[][] boundaries = component.computeBounds(config.getMinQuant(), config.getMaxQuant(), config.getBucketCount());

				int[] quantTable = findOptimalTable(rTable, dTable, boundaries);

					if (quantTable == null)
					{
						throw new XmpUnsupportedException(StringHelper.format("RD optimized quantization table for {0} is not ready", new Object[] {quantTable}));
					}

					// The summed rate of the chosen table must not exceed the target; a larger sum
					// is reported as a failure.
					int achieved = ArrayMath.sum(rTable.lookup(quantTable));
					if (achieved > config.getTargetRate())
					{
						throw new XmpValueException("Achieved rate exceeds the target rate");
					}

					if (ComponentData.psnr(dTable.getValues(quantTable), config.getPsnrPeak()) > config.getPsnrLimit())
					{
						throw new XmpValueException(StringHelper.concat(new String[] {"PSNR value exceeds expected limit ", DoubleHelper.toString(config.getPsnrLimit())}));
					}
			}

			return "Ok";
		}
		catch (RuntimeException ex)
		{
			// Failures come back as text, so callers must compare the result with "Ok" rather than
			// catch an exception.
			return StringHelper.concat(new String[] {"Error verifying quantization tables : ", ex.getMessage()});
		}
	}

	/**
	 * Builds the pixel quant value to size map.
	 * @param component Component number in the block to process.
	 * @param statistics Array of component statistical data ready to process.
	 * @return CoefficientBlock containing pre-calculated rate values.
	 */
	
	public final CoefficientBlock buildRatesMatrix(int component, ComponentSet statistics)
	{
		try
		{
			CoefficientBlock result = new CoefficientBlock(statistics.getBlockSize(), config.getMaxQuant(), config.getRateOption());
			BlockStatistics stats = statistics.getComponent(component);
			int[][] rebounds = stats.computeBounds(config.getMinQuant(), config.getMaxQuant(), config.getBucketCount());

			for (int index = 0; index < statistics.getBlockSize(); index++)
			{
				Histogram pixel = stats.getPixel(index);

				// Only quants inside this pixel's bounds get a coefficient.
				for (int quant = rebounds[0][index]; quant <= rebounds[1][index]; quant++)
				{
					ByteKeyedMap<Integer, Integer> vector = pixel.rebucket(quant);

					double sumRate = 0;
					int n = 0;

                    Iterator<KeyValuePair<Integer, Integer>> tempEnumerator_vector = vector.getEnumerator();
                    try
                    {
                        while (tempEnumerator_vector.hasNext())
                        {
                            KeyValuePair<Integer, Integer> kvp = tempEnumerator_vector.next();
                            int occ = kvp.getValue();

                            // Empty buckets add nothing. Each non-empty bucket adds the cached
                            // cost for its occurrence count against the sample count.
                            if (occ > 0)
                            {
                                sumRate += result.getCached(occ, statistics.getSampleCount());
                                n += occ;
                            }
                        }
                    }
                    finally
                    {
                        // The finally block releases the enumerator even when getCached throws.
                        if (TypeUtil.is(tempEnumerator_vector, IDisposable.class))
                            ((IDisposable)tempEnumerator_vector).dispose();
                    }

                    // After rebucketing, every sample must land in exactly one bucket, so the
                    // counts must add up to the sample count.
                    if (n != statistics.getSampleCount())
					{
						throw new XmpUnsupportedException(StringHelper.format("Rates calculation error : number of {0} does not equal to the number of {1}", new Object[] {n, statistics.getSampleCount()}));
					}

					result.setCoefficient(index, quant, sumRate);
				}
			}

			return result;
		}
		catch (RuntimeException ex)
		{
			throw new XmpValueException(StringHelper.concat(new String[] {"Error building rates matrix : ", ex.getMessage()}));
		}
	}

	/**
	 * Builds the distortion values matrix.
	 * @param component Component number in the block to process.
	 * @param statistics Array of component statistical data ready to process.
	 * @return DistortionMatrix containing pre-calculated distortion values.
	 */
	 
	public final DistortionMatrix buildDistortionMatrix(int component, ComponentSet statistics)
	{
		try
		{
			DistortionMatrix result = new DistortionMatrix(statistics.getBlockSize(), config.getMaxQuant());
			BlockStatistics stats = statistics.getComponent(component);
			int[][] boundaries = stats.computeBounds(config.getMinQuant(), config.getMaxQuant(), config.getBucketCount());

			for (int pixel = 0; pixel < statistics.getBlockSize(); pixel++)
			{
				Histogram pixStats = stats.getPixel(pixel);
				// Midpoints are paired with bucket counts by position, so both lists must have the
				// same size and order.
				ObjectList<Double> origVal = pixStats.midpoints(0.25);

				if (origVal == null ||
					pixStats == null ||
					pixStats.getCounts() == null ||
					origVal.size() != pixStats.getCounts().size())
				{
					throw new XmpUnsupportedException("Counters for original values and buckets are not the same");
				}

				for (int quant = boundaries[0][pixel]; quant <= boundaries[1][pixel]; quant++)
				{
					double err = 0;
					int ctr = 0;

                    Iterator<KeyValuePair<Integer, Integer>> tempEnumerator_vector = pixStats.getCounts().getEnumerator();
                    try
                    {
                        while (tempEnumerator_vector.hasNext())
                        {
                            KeyValuePair<Integer, Integer> kvp = tempEnumerator_vector.next();
                            // ctr advances through origVal in step with the counts enumerator.
                            err += result.distortionTerm(origVal.getItem(ctr), kvp.getKey(), kvp.getValue(), quant);
                            ctr++;
                        }
                    }
                    finally
                    {
                        if (TypeUtil.is(tempEnumerator_vector, IDisposable.class))
                            ((IDisposable)tempEnumerator_vector).dispose();
                    }

                    // The summed error is divided by statistics.getPosition(), which the callers
                    // set from mcuSize before building.
                    result.set(pixel, quant, err, statistics.getPosition());
				}
			}

			return result;
		}
		catch (RuntimeException ex)
		{
			throw new XmpValueException(StringHelper.concat(new String[] {"Error building distortions matrix : ", ex.getMessage()}));
		}
	}


	/**
	 * Optimization algorithm steps. 1. Creates the optimizer instance with
	 * needed parameters. 2. Calls the optimizer for the selection of optimal quantization values set.
	 * @param rTable The table of rates by pixel.
	 * @param distortion Distortions calculated.
	 * @param bnds Array of quantization values bounds.
	 * @return Best quantization table.
	 */
	
	public final int[] findOptimalTable(CoefficientBlock rTable, DistortionMatrix distortion, int[][] bnds)
	{
		try
		{
			// A fresh optimizer per table, because its cost and choice tables are filled in place
			// and never cleared.
			TrellisOptimizer optimizer = new TrellisOptimizer(rTable.getPixelCount(), config.getTargetRate(), config);
            int rate = optimizer.optimize(rTable, distortion, bnds);
			// backtrack returns null only for a negative rate, and optimize throws instead of
			// returning one.
			return optimizer.backtrack(rate, rTable);
		}
		catch (RuntimeException ex)
		{
			throw new XmpValueException(StringHelper.concat(new String[] {"RD optimizer error : ", ex.getMessage()}));
		}
	}
}
