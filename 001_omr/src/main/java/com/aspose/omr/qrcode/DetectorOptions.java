/*
 * Holds detector settings built from a recognition context. The first constructor copies the
 * decode types, quality level, enabled flag and strict flag from the context and turns the size
 * mode into a scale. It then derives the inverted flag, threshold and relaxed flag from that
 * scale, and the slow flag from the speed mode. The copy constructor duplicates an existing
 * instance.
 */
package com.aspose.omr.qrcode;

public class DetectorOptions
{
	public boolean enabled;
	public boolean strict;
	public boolean inverted;
	public boolean relaxed;
	public boolean slow;
	public float scale;
	public float threshold;
	public com.aspose.omr.budget.CancelCheck cancelCheck;
	public com.aspose.omr.barcode6.QualityLevel qualityLevel;
	public com.aspose.omr.barcode6.BarcodeType decodeTypes;
	public DetectorOptions(com.aspose.omr.barcode6.RecognitionContext context, com.aspose.omr.budget.CancelCheck cancelCheck)
	{
		this.enabled = true;
		this.strict = false;
		this.inverted = false;
		this.relaxed = true;
		this.slow = false;
		this.scale = 3F;
		this.threshold = 8F;

		this.decodeTypes = context.decodeTypes;
		this.qualityLevel = context.settings.getQualityLevel();
		this.enabled = context.decodeOptions.isEnabled();
		this.strict = context.settings.isStrict();

		// The size mode gives the scale: SMALL gives 1, LARGE gives 5, and USE_MINIMAL_X_DIMENSION
		// takes the settings scale as is. Any other mode gives 3.
		switch (context.settings.getSizeMode())
		{
			case SMALL:
				this.scale = 1F;
				break;
			case LARGE:
				this.scale = 5F;
				break;
			case USE_MINIMAL_X_DIMENSION:
				this.scale = context.settings.getScale();
				break;
			default:
				this.scale = 3F;
				break;
		}

		// All three flags follow from the scale alone. LARGE gives scale 5, so inverted is true,
		// threshold is 10 and relaxed is false. SMALL gives scale 1, so the result is false, 8 and
		// true. A custom scale of 5 or more also turns inversion on.
		this.inverted = this.scale >= 5F;
		this.threshold = this.inverted ? 10F : 8F;
		this.relaxed = ! this.inverted;
		this.slow = context.settings.getSpeedMode() == com.aspose.omr.barcode6.SpeedMode.SLOW;
		// A null cancel check becomes NeverCancel, so cancelCheck is never null after this
		// constructor.
		this.cancelCheck = cancelCheck != null ? cancelCheck : new com.aspose.omr.budget.NeverCancel();
	}
	
	/**
	 * Copies every field. The cancelCheck, qualityLevel and decodeTypes references are shared with the source.
	 */
	public DetectorOptions(com.aspose.omr.qrcode.DetectorOptions options)
	{
		this.enabled = true;
		this.strict = false;
		this.inverted = false;
		this.relaxed = true;
		this.slow = false;
		this.scale = 3F;
		this.threshold = 8F;
		this.qualityLevel = options.qualityLevel;
		this.enabled = options.enabled;
		this.strict = options.strict;
		this.inverted = options.inverted;
		this.relaxed = options.relaxed;
		this.slow = options.slow;
		this.scale = options.scale;
		this.threshold = options.threshold;
		this.cancelCheck = options.cancelCheck;
		this.decodeTypes = options.decodeTypes;
	}
}
