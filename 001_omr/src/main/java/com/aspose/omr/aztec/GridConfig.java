/*
 * Collects the decoding options taken from RecognitionSettings: quality, speed, a pen width chosen
 * by size mode, a mirrored flag tied to that width, and a cancellation check that is never null;
 * the second constructor duplicates an existing config.
 */
package com.aspose.omr.aztec;

import com.aspose.omr.barcode6.QualityLevel;
import com.aspose.omr.barcode6.RecognitionSettings;
import com.aspose.omr.barcode6.SpeedMode;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.budget.NeverCancel;

public class GridConfig {

	public QualityLevel qualityLevel;

	public SpeedMode speedMode;

	public boolean mirrored = false;

	public float penWidth = 3;

	public CancelCheck cancelCheck;

	public GridConfig(RecognitionSettings rSettings, CancelCheck cb) {
		qualityLevel = rSettings.getQualityLevel();
		speedMode = rSettings.getSpeedMode();
		// SMALL gives 1, LARGE 5, USE_MINIMAL_X_DIMENSION the settings scale, and anything else 3.
		switch (rSettings.getSizeMode()) {
		case SMALL:
			penWidth = 1;
			break;
		case LARGE:
			penWidth = 5;
			break;
		case USE_MINIMAL_X_DIMENSION:
			penWidth = rSettings.getScale();
			break;
		default:
			penWidth = 3;
		}
		// Only a width of 5 or more sets mirrored, e.g. LARGE or a scale of 6.
		mirrored = penWidth >= 5;
		CancelCheck tCb = cb;
		// A null callback becomes NeverCancel, so cancelCheck is never null.
		if (tCb == null) {
			tCb = new NeverCancel();
		}
		cancelCheck = tCb;
	}

	/**
	 * Copies field by field. The cancelCheck and enum values are shared, not cloned.
	 */
	public GridConfig(GridConfig rSettings) {
		qualityLevel = rSettings.qualityLevel;
		speedMode = rSettings.speedMode;
		mirrored = rSettings.mirrored;
		penWidth = rSettings.penWidth;
		cancelCheck = rSettings.cancelCheck;
	}
}
