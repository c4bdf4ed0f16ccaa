/*
 * Holds the fixed tuning values and pattern tables for one detector setup, built once into a
 * shared instance by the static initializer. The constructor fills two PatternGroups with
 * character-labelled run-width arrays: a one-entry model and a full pattern set. It then combines
 * the pattern samples with themselves through crossConcat to form charTable. Code39Reader reads
 * these getters and tables while tracing lines, and uses isAboveMinimum and findSplit to recognise
 * and divide indexes at or above 10,000,000.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.isbn.Pair;

class Code39Config extends DetectorConfig {
	/**
	 * Filled only in the constructor from the combined pattern samples; Code39Reader uses it as
	 * the secondary table when it scans in Split mode.
	 */
	public PatternGroups charTable = null;

	@Override
	public float getMinScore() {
		return 0.65f;
	}

	@Override
	public float getMaxGap() {
		return 6;
	}

	@Override
	public int getMinCount() {
		return 2;
	}

	@Override
	public boolean isStrict() {
		return true;
	}

	@Override
	public int getWindowSize() {
		return 12;
	}

	@Override
	public boolean isInverted() {
		return true;
	}

	@Override
	public int getSkip() {
		return 42;
	}

	@Override
	public boolean isMasked() {
		return false;
	}

	@Override
	public int getOffsetX() {
		return 2;
	}

	@Override
	public int getOffsetY() {
		return 3;
	}

	@Override
	public float getRatio() {
		return 0.64f;
	}

	@Override
	public float getRatioLimit() {
		return 0.8f;
	}

	/**
	 * Step Code39Reader applies while extending a line, in place of the step of 0 it uses
	 * elsewhere.
	 */
	public int getStep2() {
		return 1;
	}

	public float getEdgeRatio() {
		return 0.75f;
	}

	/**
	 * Negative tolerance passed to the shift-aware candidate search, both in scan and in the
	 * second and third extendOnce attempts.
	 */
	public float getShiftTolerance() {
		return -0.02f;
	}

	/**
	 * Bound on the relative vertical drift of an extended line from the line it started from; a
	 * drift at or above 0.09 drops the extension.
	 */
	public float getMaxDeviation() {
		return 0.09f;
	}

	/**
	 * Margin by which a shifted or split extension must be wider than the plain one to be
	 * preferred.
	 */
	public float getMinDeviation() {
		return 0.025f;
	}

	public int getSampleLimit() {
		return limit;
	}

	public int getMinPosition() {
		return maxDistance;
	}

	/**
	 * Gap used for the first two extension attempts when the line index is at or above the
	 * threshold.
	 */
	public float getOffset() {
		return 0f;
	}

	/**
	 * Gap for the Split-mode attempt when the line index is below the threshold; at or above it,
	 * getMaxGap is used instead.
	 */
	public float getFallbackWidth() {
		return 24f;
	}

	/**
	 * Sample limit passed to both crossConcat and splitIndex.
	 */
	private final static int limit = 1000;

	/**
	 * Threshold returned by getMinPosition; indexes at or above it are split in two by
	 * Code39Reader.
	 */
	final static int maxDistance = 10000000;

	/**
	 * e.g. 9,999,999 gives false and 10,000,000 gives true.
	 */
	public boolean isAboveMinimum(int value) {
		return (getMinPosition() <= value);
	}

	/**
	 * Returns null below the threshold. Otherwise it delegates to splitIndex with the limit 1000
	 * and the threshold, and Code39Reader uses the pair's first and second values as the indexes
	 * of two copies of a line.
	 */
	public Pair<Integer, Integer> findSplit(long value) {
		if (getMinPosition() <= value)
			return splitIndex(value, getSampleLimit(), getMinPosition());
		else
			return null;
	}

	public final static Code39Config instance;

	/**
	 * Runs once, from the static block, so every reader shares these tables. Each PatternGroups
	 * gets all its labelled arrays before buildGroups is called with the format.
	 */
	protected Code39Config() {
		format = BarcodeType2.CODE39;

		// Single-entry table that Code39Reader.decode installs as the default table before
		// building lines.
		model = new PatternGroups();
		model.addIntsLabeled(new int[] { 1, 3, 1, 1, 3, 1, 3, 1, 1 }, '*');
		model.buildGroups(format);

		// Ten-element arrays, each added with a character label; buildGroups must follow the last
		// addition.
		patterns = new PatternGroups();
		patterns.addIntsLabeled(new int[] { 1, 1, 3, 1, 1, 3, 1, 3, 1, 1 }, '*');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 1, 3, 3, 1, 3, 1, 1 }, '0');
		patterns.addIntsLabeled(new int[] { 1, 3, 1, 1, 3, 1, 1, 1, 1, 3 }, '1');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 3, 3, 1, 1, 1, 1, 3 }, '2');
		patterns.addIntsLabeled(new int[] { 1, 3, 1, 3, 3, 1, 1, 1, 1, 1 }, '3');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 1, 3, 3, 1, 1, 1, 3 }, '4');
		patterns.addIntsLabeled(new int[] { 1, 3, 1, 1, 3, 3, 1, 1, 1, 1 }, '5');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 3, 3, 3, 1, 1, 1, 1 }, '6');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 1, 3, 1, 1, 3, 1, 3 }, '7');
		patterns.addIntsLabeled(new int[] { 1, 3, 1, 1, 3, 1, 1, 3, 1, 1 }, '8');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 3, 3, 1, 1, 3, 1, 1 }, '9');
		patterns.addIntsLabeled(new int[] { 1, 3, 1, 1, 1, 1, 3, 1, 1, 3 }, 'A');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 3, 1, 1, 3, 1, 1, 3 }, 'B');
		patterns.addIntsLabeled(new int[] { 1, 3, 1, 3, 1, 1, 3, 1, 1, 1 }, 'C');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 1, 1, 3, 3, 1, 1, 3 }, 'D');
		patterns.addIntsLabeled(new int[] { 1, 3, 1, 1, 1, 3, 3, 1, 1, 1 }, 'E');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 3, 1, 3, 3, 1, 1, 1 }, 'F');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 1, 1, 1, 3, 3, 1, 3 }, 'G');
		patterns.addIntsLabeled(new int[] { 1, 3, 1, 1, 1, 1, 3, 3, 1, 1 }, 'H');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 3, 1, 1, 3, 3, 1, 1 }, 'I');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 1, 1, 3, 3, 3, 1, 1 }, 'J');
		patterns.addIntsLabeled(new int[] { 1, 3, 1, 1, 1, 1, 1, 1, 3, 3 }, 'K');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 3, 1, 1, 1, 1, 3, 3 }, 'L');
		patterns.addIntsLabeled(new int[] { 1, 3, 1, 3, 1, 1, 1, 1, 3, 1 }, 'M');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 1, 1, 3, 1, 1, 3, 3 }, 'N');
		patterns.addIntsLabeled(new int[] { 1, 3, 1, 1, 1, 3, 1, 1, 3, 1 }, 'O');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 3, 1, 3, 1, 1, 3, 1 }, 'P');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 1, 1, 1, 1, 3, 3, 3 }, 'Q');
		patterns.addIntsLabeled(new int[] { 1, 3, 1, 1, 1, 1, 1, 3, 3, 1 }, 'R');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 3, 1, 1, 1, 3, 3, 1 }, 'S');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 1, 1, 3, 1, 3, 3, 1 }, 'T');
		patterns.addIntsLabeled(new int[] { 1, 3, 3, 1, 1, 1, 1, 1, 1, 3 }, 'U');
		patterns.addIntsLabeled(new int[] { 1, 1, 3, 3, 1, 1, 1, 1, 1, 3 }, 'V');
		patterns.addIntsLabeled(new int[] { 1, 3, 3, 3, 1, 1, 1, 1, 1, 1 }, 'W');
		patterns.addIntsLabeled(new int[] { 1, 1, 3, 1, 1, 3, 1, 1, 1, 3 }, 'X');
		patterns.addIntsLabeled(new int[] { 1, 3, 3, 1, 1, 3, 1, 1, 1, 1 }, 'Y');
		patterns.addIntsLabeled(new int[] { 1, 1, 3, 3, 1, 3, 1, 1, 1, 1 }, 'Z');
		patterns.addIntsLabeled(new int[] { 1, 1, 3, 1, 1, 1, 1, 3, 1, 3 }, '-');
		patterns.addIntsLabeled(new int[] { 1, 3, 3, 1, 1, 1, 1, 3, 1, 1 }, '.');
		patterns.addIntsLabeled(new int[] { 1, 1, 3, 3, 1, 1, 1, 3, 1, 1 }, ' ');
		patterns.addIntsLabeled(new int[] { 1, 1, 3, 1, 3, 1, 3, 1, 1, 1 }, '$');
		patterns.addIntsLabeled(new int[] { 1, 1, 3, 1, 3, 1, 1, 1, 3, 1 }, '/');
		patterns.addIntsLabeled(new int[] { 1, 1, 3, 1, 1, 1, 3, 1, 3, 1 }, '+');
		patterns.addIntsLabeled(new int[] { 1, 1, 1, 1, 3, 1, 3, 1, 3, 1 }, '%');
		patterns.buildGroups(format);

		// Combines the pattern samples with themselves, using the same limit and threshold that
		// findSplit uses later; the output becomes charTable.
		ObjectList p2 = crossConcat(patterns.samples, patterns.samples, limit, maxDistance);
		this.charTable = new PatternGroups();
		this.charTable.addAll(p2);
		this.charTable.buildGroups(format);

		// Both histograms hold only the single value 42.
		this.lengthHistogram = toIntMap(new int[] { 42 });
		this.offsetHistogram = toIntMap(new int[] { 42 });
	}

	static {
		// Built when the class is initialised; Code39Reader.createSettings returns this same
		// object every time.
		instance = new Code39Config();
	}
}
