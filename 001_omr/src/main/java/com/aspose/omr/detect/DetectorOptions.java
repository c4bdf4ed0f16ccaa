/*
 * Derives detection parameters from recognition settings. The size mode picks moduleSize and may
 * loosen the base values for threshold, minSamples, spacing and angleTolerance. The quality level
 * then sets densityRatio and may loosen them further.
 */
package com.aspose.omr.detect;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.RecognitionContext;
import com.aspose.omr.budget.CancelCheck;

class DetectorOptions {

	boolean useInverted;
	CancelCheck listener;
	BarcodeType decodeTypes;
	public float moduleSize;
	public float densityRatio;
	public float threshold;
	public int minSamples;
	public float spacing;
	public double angleTolerance;

	public DetectorOptions(RecognitionContext recognition, CancelCheck listener){
		useInverted = com.aspose.omr.decoderselect.DecoderSelector.isAdvancedEnabled(recognition.settings);
		this.listener = listener;
		decodeTypes = recognition.decodeTypes;
		threshold = 0.8f;
		minSamples = 10;
		spacing = 1.2f;
		// 0.17453292519943295 is π/18 radians (10 degrees), the tightest angle tolerance any case
		// leaves.
		angleTolerance = 0.17453292519943295;

		switch(recognition.settings.getSizeMode()){
			case LARGE:
				moduleSize = 7.0f;
				break;
			case SMALL:
				moduleSize = 2.0f;
				// Counts and thresholds go through min, spacing and angle through max, so each
				// case can only loosen the defaults and the looser value survives both switches;
				// SMALL with LOW quality ends with angleTolerance max(0.628, 0.349) = 0.628 and
				// minSamples 3.
				minSamples = MathHelper.min(3, minSamples);
				threshold = MathHelper.min(0.5f, threshold);
				spacing = MathHelper.max(1.5f, spacing);
				angleTolerance = MathHelper.max(0.3490658503988659, angleTolerance);
				break;
			case AUTO:
			case NORMAL:
				moduleSize = 3.5f;
				break;
			case USE_MINIMAL_X_DIMENSION:
				// The settings scale becomes the module size directly; a size mode not listed
				// leaves moduleSize at 0.
				moduleSize = recognition.settings.getScale();
				break;
			default:
		}
		switch(recognition.settings.getQualityLevel()){
			case LOW:
				densityRatio = 1.7f;
				minSamples = MathHelper.min(3, minSamples);
				threshold = MathHelper.min(0.5f, threshold);
				spacing = MathHelper.max(1.5f, spacing);
				angleTolerance = MathHelper.max(0.6283185307179586, angleTolerance);
				break;
			case NORMAL:
				densityRatio = 1.7f;
				threshold = MathHelper.min(0.5f, threshold);
				spacing = MathHelper.max(1.4f, spacing);
				angleTolerance = MathHelper.max(0.4487989505128276, angleTolerance);
				break;
			case HIGH:
				densityRatio = 1.2f;
				break;
		}
	}

	/**
	 * Field-by-field copy; listener and decodeTypes are shared references with the source object.
	 */
	public DetectorOptions(DetectorOptions another){
		useInverted = another.useInverted;
		listener = another.listener;
		decodeTypes = another.decodeTypes;
		moduleSize = another.moduleSize;
		densityRatio = another.densityRatio;
		threshold = another.threshold;
		minSamples = another.minSamples;
		spacing = another.spacing;
		angleTolerance = another.angleTolerance;
	}

}
