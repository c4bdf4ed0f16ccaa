/*
 * Builds a shared singleton of reader settings for the supplement format. Twenty four-run symbol
 * patterns are each prefixed with a separator to form three pattern tables, and fixed getters
 * supply tolerances and lengths. The model table uses a three-run separator labelled 100. The
 * primary and secondary tables both use a two-run separator labelled 0 and are built as separate
 * objects from identical input.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.collections5.ObjectList;

/**
 * Runtime settings for the supplement detector.
 */
class PatternTableA extends ReaderSettings2
{
	/**
	 * Single shared instance, built when the class loads.
	 */
	public static final PatternTableA INSTANCE = new PatternTableA();

	/** Pattern tables for supplement codes, with each symbol as four relative run widths. */
	protected PatternTableA()
	{
		PatternGroups models = null;
		this.format = BarcodeType2.SUPPLEMENT;

		ObjectList<BinaryPattern> patterns = new ObjectList<BinaryPattern>();
		// Every pattern's widths sum to 7, and the pattern labelled n+10 is the reverse of the one
		// labelled n; for example, 0 is 3,2,1,1 and 10 is 1,1,2,3.
		patterns.add(new BinaryPattern(new int[] {3, 2, 1, 1}, 0));
		patterns.add(new BinaryPattern(new int[] {2, 2, 2, 1}, 1));
		patterns.add(new BinaryPattern(new int[] {2, 1, 2, 2}, 2));
		patterns.add(new BinaryPattern(new int[] {1, 4, 1, 1}, 3));
		patterns.add(new BinaryPattern(new int[] {1, 1, 3, 2}, 4));
		patterns.add(new BinaryPattern(new int[] {1, 2, 3, 1}, 5));
		patterns.add(new BinaryPattern(new int[] {1, 1, 1, 4}, 6));
		patterns.add(new BinaryPattern(new int[] {1, 3, 1, 2}, 7));
		patterns.add(new BinaryPattern(new int[] {1, 2, 1, 3}, 8));
		patterns.add(new BinaryPattern(new int[] {3, 1, 1, 2}, 9));
		patterns.add(new BinaryPattern(new int[] {1, 1, 2, 3}, 10));
		patterns.add(new BinaryPattern(new int[] {1, 2, 2, 2}, 11));
		patterns.add(new BinaryPattern(new int[] {2, 2, 1, 2}, 12));
		patterns.add(new BinaryPattern(new int[] {1, 1, 4, 1}, 13));
		patterns.add(new BinaryPattern(new int[] {2, 3, 1, 1}, 14));
		patterns.add(new BinaryPattern(new int[] {1, 3, 2, 1}, 15));
		patterns.add(new BinaryPattern(new int[] {4, 1, 1, 1}, 16));
		patterns.add(new BinaryPattern(new int[] {2, 1, 3, 1}, 17));
		patterns.add(new BinaryPattern(new int[] {3, 1, 2, 1}, 18));
		patterns.add(new BinaryPattern(new int[] {2, 1, 1, 3}, 19));

		BinaryPattern separatorWithChecksumPattern = new BinaryPattern(new int[] {1, 1, 2}, 100);
		BinaryPattern separatorPattern = new BinaryPattern(new int[] {1, 1}, 0);

		models = new PatternGroups();
		models.addAll(prefixAll(separatorWithChecksumPattern, patterns));
		// Each table is grouped by label for this format after its patterns are added.
		models.buildLabelGroups(this.format);
		this.model = models;

		models = new PatternGroups();
		models.addAll(prefixAll(separatorPattern, patterns));
		models.buildLabelGroups(this.format);
		this.primaryTable = models;

		models = new PatternGroups();
		models.addAll(prefixAll(separatorPattern, patterns));
		models.buildLabelGroups(this.format);
		this.secondaryTable = models;
	}

	@Override
	public float getWidthTolerance()
	{
		// The width and height tolerances feed both scan() and collectCandidates() of a pattern
		// locator using these settings.
		return 0.7f;
	}

	@Override
	public float getHeightTolerance()
	{
		return 0.75f;
	}

	@Override
	public boolean allowsPartialMatch()
	{
		// With this true, a pattern locator passes false as the filter's flag and grows lines from
		// the last segment.
		return true;
	}

	@Override
	public int getStartLength()
	{
		return 4;
	}

	@Override
	public int getStopLength()
	{
		return 8;
	}

	@Override
	public float getMaxRatio()
	{
		return 0.85f;
	}

	/**
	 * Selects which segment filter the locator applies.
	 * @return result
	 */
	@Override
	public boolean isInverted()
	{
		return true;
	}

	@Override
	public int getMinPatternLength()
	{
		return 0;
	}

	@Override
	public int getMaxPatternLength()
	{
		return 6;
	}

	@Override
	public int getMaxBarCount()
	{
		return 6;
	}

	@Override
	public int getMinSpaceWidth()
	{
		// Becomes minCount for collectCandidates and for scan() during decode; the guard width of
		// 2 replaces it while lines are grown.
		return 1;
	}

	@Override
	public int getMaxSpaceWidth()
	{
		return 2;
	}

	@Override
	public int getGuardWidth()
	{
		return 2;
	}

}
