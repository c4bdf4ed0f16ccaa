/*
 * Supplies fixed Pharmacode detection thresholds as one shared instance. Each getter overrides a
 * DetectorParameters value with a constant, and the constructor tags the instance with the
 * PHARMACODE format.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;

/*
	Detection parameters for Pharmacode symbols.
*/
class ClassicPatchMetrics extends DetectorParameters {

	/**
	 * BinaryPatchDetector passes this to findCandidates in both scan and collectCandidates, and
	 * reads its format for results.
	 */
	public static final ClassicPatchMetrics INSTANCE = new ClassicPatchMetrics();

	protected ClassicPatchMetrics() {
		format = BarcodeType2.PHARMACODE;
	}

	@Override
	public int getMinRuns() {
		// Lower run-count limit, paired with the upper limit of 16 below.
		return 4;
	}

	@Override
	public int getMaxRuns() {
		return 16;
	}

	@Override
	public float getScoreFloor() {
		return 0.6f;
	}

	@Override
	public float getScoreCeiling() {
		return 3.7f;
	}

	@Override
	public float getMinScore() {
		return 0.6f;
	}

	@Override
	public float getMaxRatio() {
		return 3.7f;
	}

	@Override
	public float getTolerance() {
		return 0.2f;
	}

	@Override
	public float getSpacingRatio() {
		return 1.4f;
	}

	@Override
	public float getEdgeTolerance() {
		return 0.3f;
	}

	@Override
	public float getSpacingLimit() {
		return 1.4f;
	}

	@Override
	public float getWindowSize() {
		return 5.1f;
	}

	@Override
	public float getStepSize() {
		return 1.8f;
	}

	@Override
	public float getMergeDistance() {
		return 2.5f;
	}

	@Override
	public float getGapRatio() {
		return 0.35f;
	}

	@Override
	public float getMaxGap() {
		return 4.1f;
	}
}
