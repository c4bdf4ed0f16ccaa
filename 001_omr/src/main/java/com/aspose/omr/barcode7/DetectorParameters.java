/*
 * Supplies fixed tuning constants as getters that read no state, so every subclass instance
 * returns these values unless it overrides them. Several pairs share a value: both run limits are
 * 4, the score floor and minimum score are 0.6, and the two spacing values are 1.2.
 */
package com.aspose.omr.barcode7;

/**
 * Fixed tuning values for a detector.
 */
abstract class DetectorParameters extends AbstractPatternCombiner
{
	public int getMinRuns()
	{
		return 4;
	}

	public int getMaxRuns()
	{
		return 4;
	}

	public float getScoreFloor()
	{
		return 0.6f;
	}

	public float getScoreCeiling()
	{
		return 3.7f;
	}

	public float getMinScore()
	{
		return 0.6f;
	}

	public float getMaxRatio()
	{
		return 2f;
	}

	public float getTolerance()
	{
		return 0.25f;
	}

	public float getSpacingRatio()
	{
		return 1.2f;
	}

	public float getEdgeTolerance()
	{
		return 0.25f;
	}

	public float getSpacingLimit()
	{
		return 1.2f;
	}

	public float getWindowSize()
	{
		return 4f;
	}

	public float getStepSize()
	{
		return 1.8f;
	}

	public float getMergeDistance()
		{
			return 2.5f;
		}

	public float getGapRatio()
	{
		return 0.35f;
	}

	public float getMaxGap()
	{
		return 6.1f;
	}

}
