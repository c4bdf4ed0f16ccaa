/*
 * LUT-based colour transform built from an A2B or B2A tag. The constructor keeps the tag as a
 * LutBase and creates a PipelineRunner only when an adaptation tag was given. prepare runs the
 * base setup, then resets the three curve sets and computes CLUT offsets; it must precede apply.
 * apply works in place: forward scale/offset, the optional pipeline, then a curve/matrix/CLUT
 * sequence, then inverse scale/offset. The order of that sequence depends on uniform versus
 * non-uniform LUT, on whether the tag is an 8- or 16-bit LUT, and on which parts exist.
 */
package com.aspose.omr.icc3;

import com.aspose.omr.exceptions.MissingLutException;
import com.aspose.omr.iccmath.ColorMath;
import com.aspose.omr.tags.Curve;
import com.aspose.omr.tags.Lut16Tag;
import com.aspose.omr.tags.Lut8Tag;
import com.aspose.omr.tags.LutBase;
import com.aspose.omr.tags.TagData;
import com.aspose.omr.color.Clut;
import com.aspose.omr.color.Matrix;
import com.aspose.omr.flags.TypeUtil;

class ProfileTransform extends ColorTransform
{
	/**
	* LUT corresponding to the rendering intent.
	*/
	private LutBase profile;
	/**
	* Optional extra processing pipeline.
	*/
	private PipelineRunner extraTransform = null;
	/**
	 * The three curve fields are filled by prepare from the LUT's first, third and second curve
	 * sets. Each is null before prepare or when the LUT lacks that set, and apply skips the
	 * layouts that need it.
	 */
	private Curve[] inputCurves;
	private Curve[] outputCurves;
	private Curve[] clutCurves;
	private Matrix postProcessor;
	
	public ProfileTransform(TagData source, TagData adaptation)
	{
		this.profile = TypeUtil.asInstance(source, LutBase.class);
		this.inputCurves = null;
		this.outputCurves = null;
		this.clutCurves = null;

		this.postProcessor = null;
		// Only the presence of the adaptation tag matters; its data is not passed to the pipeline.
		if (adaptation != null)
		{
			this.extraTransform = new PipelineRunner();
		}
	}

	@Override
	public void apply(float[] values)
	{
		applyScaleOffsetForward(values);
		if (extraTransform != null)
		{
			extraTransform.process(values);
		}
		// Uniform LUTs run their stages in the reverse of the non-uniform order: matrix and third
		// curves before the CLUT, first curves after it.
		if (profile.isUniform())
		{
			// uniform LUT
			if (TypeUtil.isInstance(profile, Lut16Tag.class) || TypeUtil.isInstance(profile, Lut8Tag.class))
			{
				applyPostProcessor(values, profile.peekMatrix());
				
				// The & 0xFF reads the channel count as an unsigned byte, so a stored byte of -1
				// counts as 255 curves.
				applyCurves(values, outputCurves, profile.getInputChannels() & 0xFF);
				applyTransform(values, profile.peekClut());
				applyCurves(values, inputCurves, profile.getOutputChannels() & 0xFF);
			} 
			else
			{
				// With more than three output channels, only the full layout and the CLUT-only
				// layout are handled; any other combination leaves values unchanged apart from
				// scale/offset.
				if ((profile.getOutputChannels() & 0xFF) > 3)
				{
					if (outputCurves != null && profile.peekMatrix() != null 
												&& clutCurves != null && profile.peekClut() != null
												&& inputCurves != null)
					{
						applyCurves(values, outputCurves, profile.getInputChannels() & 0xFF);

						// The matrix applies only when there are exactly three output channels or
						// exactly three middle curves.
						if ((profile.getOutputChannels() & 0xFF) == 3 || clutCurves.length == 3)
						{
							applyPostProcessor(values, profile.peekMatrix());
						}
						
						applyCurves(values, clutCurves, profile.getInputChannels() & 0xFF);
						applyTransform(values, profile.peekClut());
						applyCurves(values, inputCurves, profile.getOutputChannels() & 0xFF);
					}
					else if (outputCurves != null && profile.peekClut() != null 
												&& inputCurves != null)
					{
						applyCurves(values, outputCurves, profile.getInputChannels() & 0xFF);
						applyTransform(values, profile.peekClut());
						applyCurves(values, inputCurves, profile.getOutputChannels() & 0xFF);
					}
				}
				else
				{
					// Up to three output channels also allow a matrix-with-curves layout and a
					// curves-only layout.
					if (outputCurves != null && profile.peekMatrix() != null 
									&& clutCurves != null && profile.peekClut() != null
									&& inputCurves != null)
					{
						applyCurves(values, outputCurves, profile.getInputChannels() & 0xFF);

						if ((profile.getOutputChannels() & 0xFF) == 3 || clutCurves.length == 3)
						{
							applyPostProcessor(values, profile.peekMatrix());
						}
						
						applyCurves(values, clutCurves, profile.getInputChannels() & 0xFF);
						applyTransform(values, profile.peekClut());
						applyCurves(values, inputCurves, profile.getOutputChannels() & 0xFF);
					}
					else if (outputCurves != null && profile.peekClut() != null && inputCurves != null)
					{
						applyCurves(values, outputCurves, profile.getInputChannels() & 0xFF);
						applyTransform(values, profile.peekClut());
						applyCurves(values, inputCurves, profile.getOutputChannels() & 0xFF);
					}
					else if (outputCurves != null && profile.peekMatrix() != null && clutCurves != null)
					{
						applyCurves(values, outputCurves, profile.getInputChannels() & 0xFF);

						if ((profile.getOutputChannels() & 0xFF) == 3 || clutCurves.length == 3)
						{
							applyPostProcessor(values, profile.peekMatrix());
						}
						
						// This layout has no CLUT and ends with the middle curves, using the
						// output-channel count.
						applyCurves(values, clutCurves, profile.getOutputChannels() & 0xFF);
					}
					else if (outputCurves != null)
					{
						applyCurves(values, outputCurves, profile.getOutputChannels() & 0xFF);
					}
				}
			}
		}
		else
		{
			// non-uniform LUT
			if (TypeUtil.isInstance(profile, Lut16Tag.class) || TypeUtil.isInstance(profile, Lut8Tag.class))
			{
				applyPostProcessor(values, profile.peekMatrix());
				applyCurves(values, inputCurves, profile.getInputChannels() & 0xFF);
				applyTransform(values, profile.peekClut());
				applyCurves(values, outputCurves, profile.getOutputChannels() & 0xFF);
			} 
			else
			{
				// The non-uniform branches split on input channels, not output channels.
				if ((profile.getInputChannels() & 0xFF) > 3)
				{
					if (outputCurves != null && profile.peekMatrix() != null 
												&& clutCurves != null && profile.peekClut() != null
												&& inputCurves != null)
					{
						applyCurves(values, inputCurves, profile.getInputChannels() & 0xFF);
						applyTransform(values, profile.peekClut());
						applyCurves(values, clutCurves, profile.getInputChannels() & 0xFF);

						if ((profile.getOutputChannels() & 0xFF) == 3 || clutCurves.length == 3)
						{
							applyPostProcessor(values, profile.peekMatrix());
						}
						
						applyCurves(values, outputCurves, profile.getOutputChannels() & 0xFF);
					}
					else if (outputCurves != null && profile.peekClut() != null && inputCurves != null)
					{
						applyCurves(values, inputCurves, profile.getInputChannels() & 0xFF);
						applyTransform(values, profile.peekClut());
						applyCurves(values, outputCurves, profile.getOutputChannels() & 0xFF);
					}
				}
				else
				{
					if (outputCurves != null && profile.peekMatrix() != null 
												&& clutCurves != null && profile.peekClut() != null
												&& inputCurves != null)
					{
						applyCurves(values, inputCurves, profile.getInputChannels() & 0xFF);
						applyTransform(values, profile.peekClut());
						applyCurves(values, clutCurves, profile.getInputChannels() & 0xFF);

						if ((profile.getOutputChannels() & 0xFF) == 3 || clutCurves.length == 3)
						{
							applyPostProcessor(values, profile.peekMatrix());
						}
						applyCurves(values, outputCurves, profile.getOutputChannels() & 0xFF);
					}
					else if (outputCurves != null && profile.peekClut() != null && inputCurves != null)
					{
						applyCurves(values, inputCurves, profile.getInputChannels() & 0xFF);
						applyTransform(values, profile.peekClut());
						applyCurves(values, outputCurves, profile.getOutputChannels() & 0xFF);
					}
					else if (outputCurves != null && profile.peekMatrix() != null && clutCurves != null)
					{
						// Without a CLUT the order is middle curves, matrix, third curves; the
						// first curves are not applied.
						applyCurves(values, clutCurves, profile.getInputChannels() & 0xFF);

						if ((profile.getOutputChannels() & 0xFF) == 3 || clutCurves.length == 3)
						{
							applyPostProcessor(values, profile.peekMatrix());
						}

						applyCurves(values, outputCurves, profile.getOutputChannels() & 0xFF);
					}
					else if (outputCurves != null)
					{
						applyCurves(values, outputCurves, profile.getOutputChannels() & 0xFF);
					}
				}
			}
		}
		// Undoes the scale/offset for inverse transforms after all LUT stages.
		applyScaleOffsetInverse(values);
	}

	@Override
	public void prepare()
	{
		// Runs first so scale, offset and the deferred cached transform are settled before the LUT
		// parts are prepared.
		super.prepare();
		
		// Checked only after super.prepare, so the base adaptation has already run when this
		// throws.
		if (profile == null)
		{
			throw new MissingLutException();
		}

		inputCurves = prepareCurves(profile.peekFirstCurves());
		outputCurves = prepareCurves(profile.peekThirdCurves());
		clutCurves = prepareCurves(profile.peekSecondCurves());

		if (profile.peekClut() != null)
		{
			// Offsets are computed once here, so apply's interpolation runs on a CLUT that prepare
			// has already set up.
			profile.peekClut().computeOffsets();
		}
	}

	/**
	 * Resets each curve in place and returns the same array; a null array stays null, while a null
	 * element would fail on reset.
	 */
	private static Curve[] prepareCurves(Curve[] curves)
	{
		Curve[] result = curves;

		if (result != null)
		{
			for (int i = 0; i < result.length; ++i)
			{
				result[i].reset();
			}
		}

		return result;
	}

	/**
	 * Evaluates curve i on channel i for the first count channels and clips each result. Both
	 * arrays need at least count elements; for example, count 3 with four values leaves values[3]
	 * untouched.
	 */
	private static void applyCurves(float[] values, Curve[] curves, int count)
	{
		if (curves != null)
		{
			for (int i = 0; i < count; ++i)
			{
				values[i] = ColorMath.clip(curves[i].evaluate(values[i]));
			}
		}
	}

	/**
	 * A null matrix skips the step, which lets apply call this without its own check.
	 */
	private static void applyPostProcessor(float[] input, Matrix matrix)
	{
		if (matrix != null)
		{
			matrix.transform(input);
		}
	}

	/**
	 * A null CLUT skips interpolation.
	 */
	private static void applyTransform(float[] values, Clut clut)
	{
		if (clut != null)
		{
			clut.interpolate(values);
		}
	}

	/**
	 * 16-bit LUTs select the corrected Linearization path in the base class's Lab conversions.
	 */
	@Override
	public boolean needsCorrection()
	{
		return profile.isSixteenBit();
	}
}
