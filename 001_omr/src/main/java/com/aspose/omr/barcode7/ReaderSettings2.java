package com.aspose.omr.barcode7;

/**
 * Base class for specialized componentized recognizers.
 */
abstract class ReaderSettings2 extends AbstractPatternCombiner
{
	/**
	 * Main pattern table used for decoding.
	 */
	public PatternGroups primaryTable = null;
	/**
	 * Secondary pattern table used for decoding.
	 */
	public PatternGroups secondaryTable = null;

	/**
	 * Get maximal width difference between same pattern elements.
	 */
	public float getWidthTolerance()
	{
		// These are defaults for subclasses to override. Width and height tolerances are both 0.7.
		return 0.7f;
	}

	/**
	 * Get maximal height difference between same pattern elements.
	 */
	public float getHeightTolerance()
	{
		return 0.7f;
	}

	/**
	 * Indicate whether the finder allows reading patterns without both quiet zones.
	 */
	public boolean allowsPartialMatch()
	{
		// By default a pattern may be read without both quiet zones.
		return true;
	}

	/**
	 * Get start element length.
	 */
	public int getStartLength()
	{
		// Start and stop elements both default to 6.
		return 6;
	}

	/**
	 * Get stop element length.
	 */
	public int getStopLength()
	{
		return 6;
	}

	/**
	 * Get maximal ratio of pattern gaps to its height.
	 */
	public float getMaxRatio()
	{
		return 0.85f;
	}
	
	/**
	 * Indicate whether the source image is inverted (white on black).
	 */
	public boolean isInverted()
	{
		return false;
	}

	/**
	 * Get minimal length of the middle pattern section.
	 */
	public int getMinPatternLength()
	{
		// The middle section defaults to a length of 4 to 6.
		return 4;
	}

	/**
	 * Get maximal length of the middle pattern section.
	 */
	public int getMaxPatternLength()
	{
		return 6;
	}

	/**
	 * Get maximal bar count.
	 */
	public int getMaxBarCount()
	{
		return 8;
	}

	/**
	 * Get minimal width of space groups.
	 */
	public int getMinSpaceWidth()
	{
		return 2;
	}

	/**
	 * Get maximal width of space groups.
	 */
	public int getMaxSpaceWidth()
	{
		// This equals getMinSpaceWidth, so the default range holds only 2.
		return 2;
	}
	
	/**
	 * Get minimal inter guard element length.
	 */
	public int getGuardWidth()
	{
		return 1;
	}

	/**
	 * Indicate whether an inter guard space is required.
	 */
	public boolean isRequireGuard()
	{
		// A guard space is required by default, at least 1 wide.
		return true;
	}

	/**
	 * Get maximal width of the pattern.
	 */
	public int getMaxGapWidth()
	{
		return 10;
	}
}
