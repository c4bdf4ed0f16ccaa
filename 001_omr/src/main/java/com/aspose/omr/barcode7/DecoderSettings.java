package com.aspose.omr.barcode7;

import com.aspose.omr.collections5.ByteKeyedMap;

/**
 * Base class for generic run length decoders.
 */
abstract class DecoderSettings extends AbstractPatternCombiner
{
	/**
	 * Main pattern table used for decoding.
	 */
	public PatternGroups primaryMatcher = null;
	/**
	 * Pattern starts to size finders.
	 */
	public ByteKeyedMap<Integer, Integer> startCounts;
	/**
	 * Pattern ends to size finders.
	 */
	public ByteKeyedMap<Integer, Integer> endCounts;

	/**
	 * Query maximal width variance of run groups.
	 */
	public float getDecodeThreshold()
	{
		// The decode, edge and center thresholds all default to 0.7, and subclasses override them
		// as needed.
		return 0.7f;
	}
	/**
	 * Query relative weight of edge elements for pattern matching.
	 */
	public float getEdgeThreshold()
	{
		return 0.7f;
	}
	/**
	 * Query relative weight of pattern center elements for pattern matching.
	 */
	public float getCenterThreshold()
	{
		return 0.7f;
	}
	/**
	 * Query maximal variance.
	 */
	public float getMaxVariance()
	{
		return 4.0f;
	}
	/**
	 * Query number of samples.
	 */
	public int getSampleCount()
	{
		return 6;
	}
	/**
	 * Query offset from start to rest of the pattern.
	 */
	public float getOffset()
	{
		// By default there is no offset between the start and the rest of the pattern.
		return 0.0f;
	}
	/**
	 * Indicate whether the extended mode is used.
	 */
	public boolean isExtended()
	{
		// Extended mode is off unless a subclass overrides this.
		return false;
	}
}
