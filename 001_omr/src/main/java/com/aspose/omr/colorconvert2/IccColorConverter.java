package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayHelper;
import com.aspose.omr.System.DoubleHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ArrayUtils;
import com.aspose.omr.imaging4.PositionedStream;

/**
 * Converter of the ICC profiled colorspaces. Converted colors are cached by their source values.
 * Source and target components are handled as 8-bit values.
 */
public class IccColorConverter extends ColorConverter
{

	/**
	 * IccColorConverter internal implementation.
	 */
	private com.aspose.omr.colormanagement.IccTransform converter;

	/**
	 * The color cache for source colorspace.
	 */
	private final ByteKeyedMap<ConversionKey, double[]> cache = new ByteKeyedMap<ConversionKey, double[]>();
	
	/**
	 * Configures converter by source and target colorspaces.
	 * 
	 * @param sourceIcc
	 *            Source ICC profile.
	 * @param targetIcc
	 *            Target ICC profile
	 * @param relativeColorimetric
	 *            First transform option.
	 * @param perceptual2
	 *            Second transform option.
	 */
	public final void configure(PositionedStream sourceIcc, PositionedStream targetIcc, boolean relativeColorimetric, boolean perceptual2)
	{
		// Create internal convertor instance.
		this.converter = new com.aspose.omr.colormanagement.IccTransform(true, relativeColorimetric, perceptual2);

		// Read custom ICC profiles.
		try
		{
			// Only InvalidTagException triggers a fallback: the bundled CMYK profile for the
			// source, sRGB for the target. Any other exception propagates out of configure.
			this.converter.addProfile(sourceIcc.getBaseStream());
		}
		catch (com.aspose.omr.errors.InvalidTagException e)
		{
			// If incorrect ICC profile was embedded, then we should use default
			this.converter.addProfile(com.aspose.omr.imaging4.ColorProfiles.getCmykProfile().getTarget());
		}

		try
		{
			this.converter.addProfile(targetIcc.getBaseStream());
		}
		catch (com.aspose.omr.errors.InvalidTagException e)
		{
			// If incorrect ICC profile was embedded, then we should use default
			this.converter.addProfile(com.aspose.omr.imaging4.ColorProfiles.getSrgbProfile().getTarget());
		}
	}

	@Override
	protected void convertRow(byte[] source, int sourceOffset, int sourceAx, int width, int height, byte[] destination, int dstOffset, int dstLineSize)
	{
		// Validate that we have correct transform instance
		if (this.converter == null)
		{
			throw new ArgumentNullException("converter");
		}

		// Source bytes are interleaved, one byte per component. Each is scaled to 0..1 before
		// transform, and results are scaled back by 255.
		int components = this.sourceFormat.getChannelCount();
		int targetCompCount = this.targetFormat.getChannelCount();
		double[] sourceValues = new double[components];
		double[] targetValues = new double[targetCompCount];
		int lineFirstIndex = sourceOffset;
		// dstPos restarts at dstOffset on every row, and dstOffset then advances by dstLineSize.
		for (int r = 0; r < height; r++, lineFirstIndex += this.srcLineSize)
		{
			int currentIndex = lineFirstIndex;
			int dstPos = dstOffset;
			// write resulting values
			for (int p = 0; p < width; p++)
			{
				// read source value
				for (int k = 0; k < components; k++)
				{
					// For example, byte 0x80 becomes 128 / 255, about 0.502.
					sourceValues[k] = (source[currentIndex++] & 0xFF) / 255d;
				}

				// transform values
				convertPixel(sourceValues, targetValues);

				// Write values into target part by part
				for (int k = 0; k < targetCompCount; k++)
				{
					// A target value of 1.0 becomes 255.
					destination[dstPos++] = TypeUtil.roundToByte(targetValues[k] * 255d, 14);
				}
			}
			dstOffset += dstLineSize;
		}
	}

	/**
	 * Planar source: source[k] holds component k, and a pixel is read at the same position in each
	 * plane. Only columns getLeft() to getRight() - 1 are read, with x added directly to the line
	 * start.
	 */
	@Override
	protected void convertPlanar(com.aspose.omr.bitmap.IntRectangle sourceRect, byte[][] source, int sourceOffset, int sourceAx, int sourceAy, int height, byte[] destination, int dstOffset, int dstLineSize, int srcLineSize)
	{
		if (this.converter == null)
		{
			throw new ArgumentNullException("The converter is null");
		}
	
		int components = this.sourceFormat.getChannelCount();
		int targetCompCount = this.targetFormat.getChannelCount();

		double[] sourceValues = new double[components];
		double[] targetValues = new double[targetCompCount];
		int lineFirstIndex = sourceOffset;
		int dstPos = dstOffset;
		for (int y = 0; y < height; y++, lineFirstIndex += srcLineSize)
		{
			dstPos = dstOffset;
			for (int x = sourceRect.getLeft(); x < sourceRect.getRight(); x++)
			{
				int currentIndex = lineFirstIndex + x;
				for (int k = 0; k < components; k++)
				{
					sourceValues[k] = (source[k][currentIndex] & 0xFF) / 255d;
				}

				// transform values
				convertPixel(sourceValues, targetValues);

				// Write values into target part by part
				for (int k = 0; k < targetCompCount; k++)
				{
					destination[dstPos++] = TypeUtil.roundToByte(targetValues[k] * 255d, 14);
				}
			}
			dstOffset += dstLineSize;
		}
	}

	/**
	 * Converts pixel, first trying to get converted values from cache.
	 * 
	 * @param sourceValues
	 *            Source values.
	 * @param targetValues
	 *            Resulting values.
	 */
	protected final void convertPixel(double[] sourceValues, double[] targetValues)
	{
		// The key copies sourceValues because the caller refills that array for every pixel.
		// Without the copy, stored keys would change under the cache.
		ConversionKey key = new ConversionKey(sourceValues);
		double[][] cachedValuesArr = new double[1][];
		boolean cached = this.cache.tryGetValue(key, cachedValuesArr);
		double[] cachedValues = cachedValuesArr[0];
		if (cached)
		{
			ArrayHelper.copy(cachedValues, 0, targetValues, 0, cachedValues.length * TypeUtil.scaleOf(14));
		}
		else
		{
			// Transform values
			this.converter.transform(sourceValues, targetValues);
			// Cloned because targetValues is reused for the next pixel. Entries are only ever
			// added here, so with 3 components the cache can grow to 256^3 entries.
			cachedValues = ArrayUtils.cloneDoubles(targetValues);
			this.cache.put(key, cachedValues);
		}
	}

	/**
	 * Cache key holding a copy of source color values
	 */
	static class ConversionKey
	{
		/**
		 * KEY value
		 */
		private double[] values;

		/**
		 * Creates a key from a copy of the values
		 * 
		 * @param values
		 *            KEY value
		 */
		public ConversionKey(double[] values)
		{
			this.values = ArrayUtils.cloneDoubles(values);
		}

		/**
		 * Compares keys of the same type by their values
		 * 
		 * @param obj
		 *            Object
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
			{
				return true;
			}
			if (obj == null || ObjectHelper.typeOf(this) != ObjectHelper.typeOf(obj))
			{
				return false;
			}
			ConversionKey other = (ConversionKey) obj;
			return valuesEqual(this.values, other.values);
		}

		/**
		 * Compares two double arrays on equality, considering only exact bits values, but not compare real values.
		 * 
		 * @param first
		 *            First value.
		 * @param second
		 *            Second value.
		 * @return Is values identical (or both values are null).
		 */
		public static boolean valuesEqual(double[] first, double[] second)
		{
			if (first == second)
			{
				return true;
			}
			if (first != null && second != null && first.length == second.length)
			{
				for (int i = 0; i < first.length; i++)
				{
					// Equality uses the same toBits values that hashValues hashes, so equal keys
					// always get equal hash codes.
					if (DoubleHelper.toBits(first[i]) != DoubleHelper.toBits(second[i]))
					{
						return false;
					}
				}
				return true;
			}
			else
			{
				return false;
			}
		}

		/**
		 * Hash code computed from the values
		 */
		@Override
		public int hashCode()
		{
			return hashValues(this.values);
		}

		/**
		 * Computes hash code for the values array.
		 * 
		 * @param values
		 *            Values.
		 * @return Hash code.
		 */
		public static int hashValues(double[] values)
		{
			if (values == null)
			{
				return 0;
			}
			// A null array hashes to 0 and an empty one to 1.
			int result = 1;
			for (int i = 0; i < values.length; i++)
			{
				result = (31 * result) + DoubleHelper.toBits(values[i]);
			}
			return result;
		}
	}

}
