package com.aspose.omr.icc;

import com.aspose.omr.flags.TypeUtil;

/**
 * Applies one profile tag as curves, matrix and CLUT. prepare must run first, since until then all
 * curve sets are null and get skipped.
 */
class ColorPipeline extends TransformStage {
	private ProfileStage source;
	private TransferCurve[] inputCurves;
	private TransferCurve[] outputCurves;
	private TransferCurve[] middleCurves;

	public ColorPipeline(TagData data) {
		// The source stays null for tags that are not profile stages, and prepare then throws.
		source = TypeUtil.cast(data, ProfileStage.class);
		inputCurves = null;
		outputCurves = null;
		middleCurves = null;
	}

	@Override
	public void prepare() {
		super.prepare();
		if (source == null) {
			throw new ColorException();
		}

		inputCurves = prepareCurves(source.peekFirstCurves());
		outputCurves = prepareCurves(source.peekThirdCurves());
		middleCurves = prepareCurves(source.peekSecondCurves());
		if (source.peekClut() != null) {
			source.peekClut().computeOffsets();
		}
	}

	/**
	 * Returns null for a null set or one where every curve is linear, so apply skips them.
	 */
	private static TransferCurve[] prepareCurves(TransferCurve[] curves) {
		if (curves != null) {
			/*
			 * prepare tables for interpolation
			 */
			for (TransferCurve item : curves) {
				item.prepare();
			}

			/*
			 * if all curves are linear don't use them
			 */
			for (TransferCurve item : curves) {
				if (!item.isLinear()) {
					// not linear
					return curves;
				}
			}
		}

		/* curves unused */
		return null;
	}

	@Override
	public void apply(float[] color) {
		clampInput(color);
		// The input direction runs the stages in exactly the reverse order of the other branch.
		// The matrix and middle curves run only for three output channels.
		if (source.isInput()) {
			/* apply output curves */
			applyCurves(color, outputCurves);

			/* apply matrix and middle curves for three output channels */
			if (TypeUtil.toInt(Byte.valueOf(source.getOutputChannels()), 6) == 3) {
				applyMatrix(color, source.peekMatrix());
				applyCurves(color, middleCurves);
			}

			/* apply table conversion */
			applyClut(color, source.peekClut());

			/* apply input curves */
			applyCurves(color, inputCurves);
		} else {
			/* apply input curves */
			applyCurves(color, inputCurves);

			/* apply table conversion */
			applyClut(color, source.peekClut());

			/* apply middle curves */
			applyCurves(color, middleCurves);

			/* apply matrix conversion */
			applyMatrix(color, source.peekMatrix());

			/* apply output curves */
			applyCurves(color, outputCurves);
		}
		clampOutput(color);
	}

	@Override
	public boolean usesWideSamples() {
		return source.isIdentity();
	}

	/**
	 * Curve i maps channel i, so color needs at least curves.length entries.
	 */
	private static void applyCurves(float[] color, TransferCurve[] curves) {
		if (curves != null) {
			for (int i = 0; i < curves.length; i++) {
				color[i] = curves[i].evaluate(color[i]);
			}
		}
	}

	private static void applyMatrix(float[] color, MatrixTransform matrix) {
		if (matrix != null) {
			matrix.apply(color);
		}
	}

	private static void applyClut(float[] color, ClutTable clut) {
		if (clut != null) {
			clut.interpolate(color);
		}
	}
}
