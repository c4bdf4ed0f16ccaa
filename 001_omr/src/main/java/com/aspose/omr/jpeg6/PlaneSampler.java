/*
 * Builds, for each component, a width by height plane of single bytes by looking up the nearest
 * sample in that component's decoded rows.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.jpeg5.IntMath;

/**
 * Brings decoded components to one byte a sample over the whole region, repeating the samples
 * of subsampled components.
 */
public final class PlaneSampler
{
	private PlaneSampler()
	{
	}

	/**
	 * @param components the decoded samples of each component, (stride + 7) / 8 bytes a sample, in
	 * rows scaled by the component's sampling factors
	 */
	public static byte[][] createPlanes(byte[][] components, ScanParameters parameters, IntRectangle region)
	{
		int width = region.getWidth();
		int height = region.getHeight();
		int sampleBytes = (parameters.getBitDepth() + 7) / 8;
		int maxH = parameters.getMaxLevelA() & 0xff;
		int maxV = parameters.getMaxLevelB() & 0xff;
		byte[][] planes = new byte[components.length][width * height];
		for (int c = 0; c < components.length; c++)
		{
			// getScanData and getPreviousLine supply the component's horizontal and vertical
			// factors, which are measured against the largest ones.
			int h = parameters.getScanData()[c] & 0xff;
			int v = parameters.getPreviousLine()[c] & 0xff;
			// Example: width 5, h 1 and maxH 2 give ceil(5 / 2) = 3 samples a row, and x = 3 reads
			// sample 3 * 1 / 2 = 1.
			int rowSamples = IntMath.divideCeil(h * width, maxH);
			for (int y = 0; y < height; y++)
			{
				int sourceRow = y * v / maxV * rowSamples;
				for (int x = 0; x < width; x++)
				{
					// Only the first byte of each sample is kept.
					planes[c][y * width + x] = components[c][(sourceRow + x * h / maxH) * sampleBytes];
				}
			}
		}
		return planes;
	}
}
