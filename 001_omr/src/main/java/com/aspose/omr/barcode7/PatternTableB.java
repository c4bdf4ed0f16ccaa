/*
 * Builds a shared singleton of layout settings for the STANDARD_2OF5 format from ten digit
 * patterns plus start and stop patterns, grouped by length into three tables. The model table
 * holds each digit prefixed by the start pattern, and tailBlock holds the bare digits. headBlock
 * holds each digit followed by the stop pattern, plus the concatBlocks output labelled 30000.
 * Fixed getters supply spacing, window, length and margin values.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.collections5.ObjectList;

class PatternTableB extends LayoutDefaults
{
	public static final PatternTableB INSTANCE = new PatternTableB();

	/** Pattern tables for numeric codes, with each digit as ten relative run widths. */
	protected PatternTableB()
	{
		PatternGroups models = null;
		this.format = BarcodeType2.STANDARD_2OF5;

		ObjectList<BinaryPattern> basePatterns = buildPatterns();

		// Start has six runs labelled 10000, and stop has five runs labelled 20000.
		BinaryPattern startPattern = new BinaryPattern(new int[] { 3, 1, 3, 1, 1, 1, }, 10000);
		BinaryPattern stopPattern = new BinaryPattern(new int[] { 3, 1, 1, 1, 3, }, 20000);

		ObjectList<BinaryPattern> patterns1 = prefixAll(startPattern, basePatterns);
		ObjectList<BinaryPattern> patterns2 = suffixAll(stopPattern, basePatterns);

		// concatBlocks output is appended to the stop-suffixed list, so it ends up only in
		// headBlock.
		patterns2.addAll(concatBlocks(startPattern, stopPattern, basePatterns, 30000));

		models = new PatternGroups();
		models.addAll(patterns1);
		// Grouped by length, unlike the supplement tables, which are grouped by label.
		models.buildLengthGroups(this.format);
		this.model = models;

		models = new PatternGroups();
		models.addAll(basePatterns);
		models.buildLengthGroups(this.format);
		this.tailBlock = models;

		models = new PatternGroups();
		models.addAll(patterns2);
		models.buildLengthGroups(this.format);
		this.headBlock = models;
	}

	@Override
	public float getSpacingRatio()
	{
		return 0.73f;
	}

	@Override
	public int getWindowSize()
	{
		return 10;
	}

	@Override
	public int getMinLength()
	{
		return 6;
	}

	@Override
	public int getMaxLength()
	{
		return 6;
	}

	@Override
	public int getOffset()
	{
		return 12;
	}

	@Override
	public float getFillRatio()
	{
		return 0.75f;
	}

	@Override
	public int getPadding()
	{
		return 1;
	}

	@Override
	public int getIndent()
	{
		return 1;
	}

	@Override
	public int getMargin()
	{
		return 2;
	}

	protected ObjectList<BinaryPattern> buildPatterns()
	{
		ObjectList<BinaryPattern> result = new ObjectList<BinaryPattern>();
		// Each digit has two wide runs of 3 and eight narrow runs of 1, so every pattern sums to
		// 14; digit 0, for example, puts its wide runs at the fifth and seventh positions.
		result.add(new BinaryPattern(new int[] { 1, 1, 1, 1, 3, 1, 3, 1, 1, 1, }, 0));
		result.add(new BinaryPattern(new int[] { 3, 1, 1, 1, 1, 1, 1, 1, 3, 1, }, 1));
		result.add(new BinaryPattern(new int[] { 1, 1, 3, 1, 1, 1, 1, 1, 3, 1, }, 2));
		result.add(new BinaryPattern(new int[] { 3, 1, 3, 1, 1, 1, 1, 1, 1, 1, }, 3));
		result.add(new BinaryPattern(new int[] { 1, 1, 1, 1, 3, 1, 1, 1, 3, 1, }, 4));
		result.add(new BinaryPattern(new int[] { 3, 1, 1, 1, 3, 1, 1, 1, 1, 1, }, 5));
		result.add(new BinaryPattern(new int[] { 1, 1, 3, 1, 3, 1, 1, 1, 1, 1, }, 6));
		result.add(new BinaryPattern(new int[] { 1, 1, 1, 1, 1, 1, 3, 1, 3, 1, }, 7));
		result.add(new BinaryPattern(new int[] { 3, 1, 1, 1, 1, 1, 3, 1, 1, 1, }, 8));
		result.add(new BinaryPattern(new int[] { 1, 1, 3, 1, 1, 1, 3, 1, 1, 1, }, 9));
		return result;
	}

}
