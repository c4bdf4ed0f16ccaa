/*
 * Base of the steps of a color transform. create picks the A2B or B2A tag for the direction and
 * intent, wraps it in a ColorPipeline, and records the color spaces it links. Subclasses implement
 * apply, and they may override prepare and the clamping hooks.
 */
package com.aspose.omr.icc;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.StringHelper;

/**
 * One step of a colour transform: maps values from the stage's input colour space to its output
 * colour space. create picks the profile tag for the direction and rendering intent.
 */
abstract class TransformStage {
	private int inputColorSpace;
	private int outputColorSpace;

	/**
	 * Builds the stage for a profile: the A2B tag of the intent when going to PCS, the B2A tag
	 * otherwise, falling back to the intent 0 tag when the profile lacks that intent.
	 */
	public static TransformStage create(IccProfile p, boolean forward, int intent) {
		int first = forward ? TagSignature.AToB0Tag : TagSignature.BToA0Tag;
		// Only intents 0..2 select their own tag, at first + intent; any other intent goes
		// straight to the intent 0 tag.
		TagData data = (intent >= 0 && intent <= 2) ? p.getTag(first + intent) : null;
		if (data == null) {
			data = p.getTag(first);
		}
		if (data == null) {
			// The message names the tag for the intent limited to 0..2.
			throw new FixedSizeException(StringHelper.format("Profile has no {0} tag", Clamp.signatureToString(first + Math.max(0, Math.min(2, intent)))));
		}
		TransformStage stage = new ColorPipeline(data);
		// Forward runs from the device space to the PCS, and reverse runs the other way.
		stage.inputColorSpace = forward ? p.getHeader().colorSpace : p.getHeader().pcs;
		stage.outputColorSpace = forward ? p.getHeader().pcs : p.getHeader().colorSpace;
		return stage;
	}

	/**
	 * Does nothing by default; subclasses may override it.
	 */
	public void prepare() {
	}

	public abstract void apply(float[] color);

	/**
	 * True when the stage takes and gives the 16-bit (0xFF00 based) Lab encoding.
	 */
	public boolean usesWideSamples() {
		return false;
	}

	public boolean is16Bit() {
		return usesWideSamples();
	}

	public int getInputColorSpace() {
		return inputColorSpace;
	}

	public int getOutputColorSpace() {
		return outputColorSpace;
	}

	protected void clampInput(float[] color) {
		Clamp.clampArray(color);
	}

	protected void clampOutput(float[] color) {
		Clamp.clampArray(color);
	}
}
