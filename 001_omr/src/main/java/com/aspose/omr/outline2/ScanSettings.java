/*
 * Matching settings for RunFinder. These are a static pattern table shared by all instances,
 * holding a single 1:1:3:1:1 zebra pattern, plus ratio bounds for each instance and a step of 1.
 */
package com.aspose.omr.outline2;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.barcode6.QualityLevel;
import com.aspose.omr.curve.PatternTable;
import com.aspose.omr.curve.ZebraPattern;

import java.util.Collections;

class ScanSettings {
	public BarcodeType3 symbolType = BarcodeType2.QR;
	public static PatternTable filter =
		new PatternTable(Collections.singletonList(new ZebraPattern(
									   new byte[] { 1, 1, 3, 1, 1 }, 1)), BarcodeType2.QR);

	public float minRatio = 0.65f;
	public float maxRatio = 0.75f;
	public float skewOffset = 0.0f;
	public int step = 1;

	/**
	 * Every branch overwrites both ratios, so the initial values 0.65 and 0.75 never reach
	 * MatchFinder.
	 */
	public ScanSettings(QualityLevel quality) {
		switch (quality) {
		case LOW:
			minRatio = 0.82f;
			maxRatio = 0.65f;
			break;
		case HIGH:
			minRatio = 0.67f;
			maxRatio = 0.73f;
			break;
		default:
			minRatio = 0.72f;
			maxRatio = 0.7f;
			break;
		}
	}
}
