/*
 * Base for colour conversions driven by an ICC profile. The static create picks an A2B or B2A LUT
 * tag by direction and intent, or falls back to a matrix/TRC or gray setup. It obtains the
 * subclass from TransformFactory, then init stores the profile, direction, intent and cache flag.
 * Subclasses implement apply. prepare fills the per-channel scale and offset used by
 * applyScaleOffsetForward/Inverse, so it must run before adaptation has any effect. applyTransform
 * re-adapts an XYZ or Lab triple through the profile's adaptation matrix and a Bradford cone-space
 * scaling, using 4x4 arrays indexed from 1 to 3.
 */
package com.aspose.omr.icc3;

import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.colortransform.ColorimetricTransform;
import com.aspose.omr.errors.InvalidTagException;
import com.aspose.omr.exceptions.TransformNotCreatedException;
import com.aspose.omr.exceptions.UnexpectedTagTypeException;
import com.aspose.omr.icc2.ColorSpaceType;
import com.aspose.omr.icc2.IccProfile;
import com.aspose.omr.icc2.XyzNumber;
import com.aspose.omr.iccmath.ColorMath;
import com.aspose.omr.iccmath.Linearization;
import com.aspose.omr.tags.Curve;
import com.aspose.omr.tags.CurveTag;
import com.aspose.omr.tags.LinearCoefficients;
import com.aspose.omr.tags.S15Fixed16ArrayTag;
import com.aspose.omr.tags.TagData;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.transformsettings.TransformSettings;

public abstract class ColorTransform implements TransformSettings
{
	protected static final float CURVE_SLOPE_A = 0.003360F;
	protected static final float CURVE_SLOPE_B = 0.0034731F;
	protected static final float CURVE_SLOPE_C = 0.002870F;
	/**
	 * White point returned by defaultWhitePoint whatever profile it is given; init copies it into
	 * whitePoint.
	 */
	protected static final float WHITE_X = 0.964200F;
	protected static final float WHITE_Y = 1.000000F;
	protected static final float WHITE_Z = 0.824900F;

	/**
	 Profile containing transformation data
	*/
	private IccProfile source;
	/**
	 Indicates if the inverse transformation should be performed.
	*/
	private boolean inverse;
	/**
	 Rendering intent.
	*/
	private int intent;
	/**
	 Indicates if the transformation should apply the scale/offset adaptation.
	*/
	private boolean adapted = false;
	/**
	 * Overwritten by init with useCache; when true, init also builds the deferred
	 * ColorimetricTransform.
	 */
	protected boolean cacheEnabled = true;
	/**
	 * Null until init runs; then read through getWhitePoint by every Linearization call in this
	 * class.
	 */
	private float[] whitePoint = null;
	/**
	 * Created only when caching is on; prepare passes scale and offset to it once, then clears it.
	 */
	private com.aspose.omr.colortransform.ColorTransform deferred;
	/**
	 * Per-channel multiplier and addend for applyScaleOffset; they stay zero unless prepare or the
	 * deferred transform sets them, and are read only while adapted is true.
	 */
	private final float[] scale = new float[3];
	private final float[] offset = new float[3];

	protected float[] values = new float[3];

	/**
	 * Builds and initializes the transform for a profile. The inverse direction reads an A2B tag
	 * and accepts the device colour spaces listed below. The forward direction reads a B2A tag and
	 * accepts only a Lab or XYZ PCS. With neither tag, the profile must be RGB or GRAY. Throws
	 * FixedSizeException for an unsupported space and InvalidTagException when no tag and no
	 * fallback applies. prepare is not called here.
	 */
	public static ColorTransform create(IccProfile source, boolean inverse, int intent, boolean useCache, boolean useBlackPoint)
	{
		ColorTransform transform = null;
		TagData forwardTag = null;
		int tagIntent = intent;
		
		// Only the tag lookup uses the remapped intent; init still receives the caller's intent,
		// so prepare's intent-3 branch still runs.
		if (tagIntent == 3)
		{
			/* Absolute colorimetric intent looks up the relative colorimetric tags */
			tagIntent = 1;
		}
		
		// Read only when requested, then passed to the factory as the adaptation argument;
		// ProfileTransform only tests it for null.
		TagData blackPointTag = useBlackPoint ? source.getTag(1919510320) : null; // 'rig0'
		if (inverse)
		{
			// Adding the intent picks the intent-specific tag, e.g. intent 1 gives 1093812785; the
			// mask keeps the sum in unsigned long arithmetic before narrowing back to int. If that
			// tag is absent, the intent-0 tag is tried.
			forwardTag = source.getTag((int)(1093812784L + (tagIntent & 0xFFFFFFFFL))); // 'A2B0' + intent
			if (forwardTag == null)
			{
				forwardTag = source.getTag(1093812784);
			}
			
			if (forwardTag != null)
			{
				// The long header value is cast to int only so it can be switched on.
				switch ((int)source.getHeader().colorSpace)
				{
					case 860048466: // '3CLR'
					case 1129142560: // 'CMY '
					case 1212961568: // 'HLS '
					case 1213421088: // 'HSV '
					case 1281450528: // 'Lab '
					case 1282766368: // 'Luv '
					case 1380401696: // 'RGB '
					case 1482250784: // 'XYZ '
					case 1497588338: // 'YCbr'
					case 1501067552: // 'Yxy '
						// Three-channel spaces use factory method 1 and four-channel ones method
						// 2; the factory builds a ProfileTransform for both.
						transform = TransformFactory.create(1, forwardTag, blackPointTag);
						break;
					case 876825682: // '4CLR'
					case 1129142603: // 'CMYK'
						transform = TransformFactory.create(2, forwardTag, blackPointTag);
						break;
					default:
						throw new FixedSizeException(StringHelper.format("Not supported ColorSpace: {0}", new Object[]{EnumHelper.getName(ColorSpaceType.class, source.getHeader().colorSpace)}));
				}
			}
		}
		else
		{
			forwardTag = source.getTag((int)(1110589744L + (tagIntent & 0xFFFFFFFFL))); // 'B2A0' + intent
			if (forwardTag == null)
			{
				forwardTag = source.getTag(1110589744);
			}
			if (forwardTag != null)
			{
				// The forward direction switches on the PCS rather than the device colour space.
				switch ((int)source.getHeader().pcs)
				{
					case 1281450528: // 'Lab '
					case 1482250784: // 'XYZ '
						transform = TransformFactory.create(1, forwardTag, blackPointTag);
						break;

					default:
						throw new FixedSizeException(StringHelper.format("Wrong ColorSpace: {0}", new Object[]{EnumHelper.getName(ColorSpaceType.class, source.getHeader().pcs)}));
				}
			}
		}
		// Reached in either direction when both the intent-specific and intent-0 tags are missing.
		// The colour space alone then selects method 0 or method 6, with no tag data.
		if (forwardTag == null)
		{
			switch ((int)source.getHeader().colorSpace)
			{
				case 1380401696: // 'RGB '
					transform = TransformFactory.create(0, null, blackPointTag);
					break;

				case 1196573017: // 'GRAY'
					transform = TransformFactory.create(6, null, blackPointTag);
					break;

				default:
					throw new InvalidTagException();
			}
		}
		if (transform == null)
		{
			throw new TransformNotCreatedException();
		}
		
		// init runs only after construction, so the subclass constructor cannot yet read the
		// profile, direction or white point.
		transform.init(source, inverse, intent, useCache);
		return transform;
	}

	/**
	 * Converts a value triple in place; ProfileTransform wraps its LUT steps between
	 * applyScaleOffsetForward and applyScaleOffsetInverse.
	 */
	public abstract void apply(float[] values);

	/**
	 * Runs applyTransform only for an inverse transform; otherwise values are left as they are.
	 */
	public final void applyInverse(float[] values)
	{
		if (inverse)
		{
			applyTransform(values);
		}
	}

	/**
	 * Counterpart of applyInverse: runs applyTransform only for a forward transform.
	 */
	public final void applyForward(float[]  values)
	{
		if (!inverse)
		{
			applyTransform(values);
		}
	}

	/**
	 * Re-adapts a PCS triple in place from the source white derived by computeWhitePoint to the
	 * header illuminant. Does nothing without the 'chad' tag. When the tag is present, it must be
	 * an S15Fixed16ArrayTag holding at least nine values, which are read row-major into the 3x3
	 * block at indices 1 to 3.
	 */
	public final void applyTransform(float[]  values)
	{
		TagData tag = source.getTag(1667785060); // 'chad'
		if (tag != null)
		{
			S15Fixed16ArrayTag mat16 = (S15Fixed16ArrayTag)tag;

			float[][] from = new float[4][4];

			float[] coefficients = mat16.getValues();
			from[1][1] = coefficients[0];
			from[1][2] = coefficients[1];
			from[1][3] = coefficients[2];
			from[2][1] = coefficients[3];
			from[2][2] = coefficients[4];
			from[2][3] = coefficients[5];
			from[3][1] = coefficients[6];
			from[3][2] = coefficients[7];
			from[3][3] = coefficients[8];

			/* Invert chromatic adaptation matrix */
			float[][] mat16n = ColorMath.invert(from);

			/* Compute temp white point */
			float[] temp = computeWhitePoint(mat16n);

			// The destination white is always the header illuminant.
			float[] dest = {source.getHeader().illuminant.xValue, source.getHeader().illuminant.yValue, source.getHeader().illuminant.zValue};

			// For a Lab PCS, values pass through Linearization before the matrix steps and back
			// afterwards, so the matrices act on the converted values; an XYZ PCS skips both.
			boolean isInverse = false;
			if (source.getHeader().pcs == 1281450528L) // 'Lab '
			{
				if (needsCorrection())
				{
					Linearization.linearizeCorrected(values, isInverse, getWhitePoint());
				}
				else
				{
					Linearization.linearize(values, isInverse, getWhitePoint());
				}
			}

			// The copy is needed because each output row reads all three inputs; updating in place
			// would feed already-changed components into later rows.
			float[] input = values.clone();
			// Multiplying by the inverted matrix first undoes the adaptation stored in the
			// profile.
			values[0] = mat16n[1][1]*input[0] + mat16n[1][2]*input[1] + mat16n[1][3]*input[2];
			values[1] = mat16n[2][1]*input[0] + mat16n[2][2]*input[1] + mat16n[2][3]*input[2];
			values[2] = mat16n[3][1]*input[0] + mat16n[3][2]*input[1] + mat16n[3][3]*input[2];

			float[][] b = getBradfordMatrix();
			float[][] binv = ColorMath.invert(b);

			/* Compute Bradford 'source' (temp) and 'destination' (dest) vectors */
			float sourceX = b[1][1]*temp[0] + b[1][2]*temp[1] + b[1][3]*temp[2];
			float sourceY = b[2][1]*temp[0] + b[2][2]*temp[1] + b[2][3]*temp[2];
			float sourceZ = b[3][1]*temp[0] + b[3][2]*temp[1] + b[3][3]*temp[2];
			float targetX = b[1][1]*dest[0] + b[1][2]*dest[1] + b[1][3]*dest[2];
			float targetY = b[2][1]*dest[0] + b[2][2]*dest[1] + b[2][3]*dest[2];
			float targetZ = b[3][1]*dest[0] + b[3][2]*dest[1] + b[3][3]*dest[2];

			/* Compute chromatic adaptation matrix */
			float[][] mat = new float[4][4];
			// Per-channel ratio of destination to source cone response forms a diagonal scaling
			// matrix; a zero source response gives infinity or NaN.
			mat[1][1] = targetX/sourceX;
			mat[2][2] = targetY/sourceY;
			mat[3][3] = targetZ/sourceZ;

			/* ca = Badaptinv*mat*bradford */
			float[][] temp4 = ColorMath.multiply(binv, mat);
			float[][] ca = ColorMath.multiply(temp4, b);

			/* flush result to the input vector */
			input = values.clone();
			values[0] = ca[1][1]*input[0] + ca[1][2]*input[1] + ca[1][3]*input[2];
			values[1] = ca[2][1]*input[0] + ca[2][2]*input[1] + ca[2][3]*input[2];
			values[2] = ca[3][1]*input[0] + ca[3][2]*input[1] + ca[3][3]*input[2];

			if (source.getHeader().pcs == 1281450528L) // 'Lab '
			{
				if (needsCorrection())
				{
					Linearization.delinearizeCorrected(values, isInverse, getWhitePoint());
				}
				else
				{
					Linearization.delinearize(values, isInverse, getWhitePoint());
				}
			}
		}
	}

	/**
	 * Inverse transforms run from device space to PCS and forward ones from PCS to device space;
	 * getTargetSpace mirrors this.
	 */
	public final long getSourceSpace()
	{
		return inverse ? source.getHeader().colorSpace : source.getHeader().pcs;
	}

	public final long getTargetSpace()
	{
		return inverse ? source.getHeader().pcs : source.getHeader().colorSpace;
	}

	/**
	 * Returns the tag with the given signature only if it is a Curve; a missing tag and a tag of
	 * another type both raise UnexpectedTagTypeException.
	 */
	public final Curve getCurve(int curve)
	{
		TagData tag = source.getTag(curve);
		if (tag != null && TypeUtil.isInstance(tag, Curve.class))
		{
			return (Curve)tag;
		}

		throw new UnexpectedTagTypeException();
	}

	/**
	 * Resets the curve, then samples its inverse at 2048 evenly spaced inputs over 0 to 1: entry i
	 * uses i/2047, so entry 0 holds inverse(0) and entry 2047 holds inverse(1).
	 */
	public final Curve getCurveTable(int curve)
	{
		Curve tag = getCurve(curve);
		tag.reset();
		CurveTag table = new CurveTag();
		table.setTable(new float[2048]);
		for (int i = 0; i < 2048; i++)
		{
			table.getTable()[i] = tag.inverse(i/((float)2048 - 1));
		}
		return table;
	}

	/**
	 * Stores the parameters chosen by create. whitePoint comes from defaultWhitePoint, which
	 * returns the class constants.
	 */
	private void init(IccProfile source, boolean inverse, int intent, boolean useCache)
	{
		this.source = source;
		this.inverse = inverse;
		this.intent = intent;
		this.cacheEnabled = useCache;

		this.whitePoint = defaultWhitePoint(source);

		// The deferred transform is built over the profile and this transform; prepare consumes
		// it.
		if (useCache)
		{
			deferred = new ColorimetricTransform(this.source, this);
		}
	}

	/**
	 * Source white for applyTransform. Uses the 'wtpt' coefficients when that tag is a
	 * LinearCoefficients; otherwise maps the header illuminant through the inverted adaptation
	 * matrix.
	 */
	private float[] computeWhitePoint(float[][] mat16n)
	{
		float[] temp = {source.getHeader().illuminant.xValue, source.getHeader().illuminant.yValue, source.getHeader().illuminant.zValue};

		TagData labdata = source.getTag(2004119668); // 'wtpt'
		if (labdata != null && TypeUtil.isInstance(labdata, LinearCoefficients.class))
		{
			LinearCoefficients tag = (LinearCoefficients)labdata;
			temp[0] = tag.getCoefficients().xValue;
			temp[1] = tag.getCoefficients().yValue;
			temp[2] = tag.getCoefficients().zValue;
		}
		else
		{
			/* Correct the white point according to chromatic adaptation matrix */
			float[] illuminant = temp.clone();
			temp[0] = mat16n[1][1]*illuminant[0] + mat16n[1][2]*illuminant[1] + mat16n[1][3]*illuminant[2];
			temp[1] = mat16n[2][1]*illuminant[0] + mat16n[2][2]*illuminant[1] + mat16n[2][3]*illuminant[2];
			temp[2] = mat16n[3][1]*illuminant[0] + mat16n[3][2]*illuminant[1] + mat16n[3][3]*illuminant[2];
		}
		return temp;
	}

	/**
	 * Computes out = clamp(in*scale + offset) per channel, with Lab PCS values passed through
	 * Linearization using the inverse flag. Example for intent 0, forward: scale is 1/0.9965153 ≈
	 * 1.0034969 and offset ≈ -0.0016859, so a converted channel of 0.5 becomes about 0.50006.
	 */
	private void applyScaleOffset(float[] inOut)
	{
		boolean isInverse = true;
		if (source.getHeader().pcs == 1281450528L) // 'Lab '
		{
			if (needsCorrection())
			{
				Linearization.linearizeCorrected(inOut, isInverse, getWhitePoint());
			}
			else
			{
				Linearization.linearize(inOut, isInverse, getWhitePoint());
			}
		}

		inOut[0] = ColorMath.clamp(inOut[0]*scale[0] + offset[0]);
		inOut[1] = ColorMath.clamp(inOut[1]*scale[1] + offset[1]);
		inOut[2] = ColorMath.clamp(inOut[2]*scale[2] + offset[2]);

		if (source.getHeader().pcs == 1281450528L) // 'Lab '
		{
			if (needsCorrection())
			{
				Linearization.delinearizeCorrected(inOut, isInverse, getWhitePoint());
			}
			else
			{
				Linearization.delinearize(inOut, isInverse, getWhitePoint());
			}
		}
	}

	private float[] defaultWhitePoint(IccProfile source)
	{
		float[] whitePoint = new float[3];

		whitePoint[0] = WHITE_X;
		whitePoint[1] = WHITE_Y;
		whitePoint[2] = WHITE_Z;

		return whitePoint;
	}

	/**
	 * At most one of these two acts for a given transform: forward when not inverse, inverse when
	 * inverse. Both act only once prepare or the deferred transform has set adapted.
	 */
	protected final void applyScaleOffsetForward(float[] inOut)
	{
		if (adapted && !inverse)
		{
			applyScaleOffset(inOut);
		}
	}

	protected final void applyScaleOffsetInverse(float[] inOut)
	{
		if (adapted && inverse)
		{
			applyScaleOffset(inOut);
		}
	}

	public final IccProfile getSource()
	{
		return source;
	}

	public final boolean isInverse()
	{
		return inverse;
	}

	public final int getIntent()
	{
		return intent;
	}

	public final float[] getWhitePoint()
	{
		return whitePoint;
	}

	/**
	 * The base class returns false; ProfileTransform overrides this so 16-bit LUTs use the
	 * corrected Linearization calls.
	 */
	public boolean needsCorrection()
	{
		return false;
	}

	public float[] getValues()
	{
		return values;
	}

	/**
	 * Bradford cone-response matrix in the 1-based 4x4 layout passed to ColorMath.invert and
	 * multiply; row and column 0 stay zero.
	 */
	private float[][] getBradfordMatrix()
	{
		float[][] bradford = new float[4][4];
		bradford[1][1] = 0.895100F;
		bradford[1][2] = 0.266400F;
		bradford[1][3] = -0.161400F;
		bradford[2][1] = -0.750200F;
		bradford[2][2] = 1.713500F;
		bradford[2][3] = 0.036700F;
		bradford[3][1] = 0.038900F;
		bradford[3][2] = -0.068500F;
		bradford[3][3] = 1.029600F;
		return bradford;
	}

	/**
	 * Sets the scale/offset adaptation by intent, using the profile stored by init. Intent 0
	 * adapts only when the header version is below 0x4000000, the PCS passes
	 * ColorMath.isSupportedPcs, and the device class is not 'abst'. Intent 3 needs a
	 * LinearCoefficients 'wtpt' tag, else it throws UnexpectedTagTypeException. It adapts only
	 * when that tag differs from the illuminant. Other intents leave scale and offset as they
	 * were.
	 */
	public void prepare()
	{
		switch (intent)
		{
			case 0:
				if ((source.getHeader().version & 0xFFFFFFFFL) < 0x4000000 && ColorMath.isSupportedPcs(source.getHeader().pcs)
						&& source.getHeader().deviceClass != 1633842036L) // 'abst'
				{
					adapted = true;
					scale[0] = 0.9965153f;
					scale[1] = 0.9965269f;
					scale[2] = 0.9965208f;

					offset[0] = 0.0016800256f;
					offset[1] = 0.0017365766f;
					offset[2] = 0.0014350219f;

					// The constants describe the inverse direction as in*scale+offset. The forward
					// direction uses its algebraic inverse (in-offset)/scale, stored as
					// scale'=1/scale and offset'=-offset*scale'.
					if (!inverse)
					{
						scale[0] = 1/scale[0];
						scale[1] = 1/scale[1];
						scale[2] = 1/scale[2];

						offset[0] = -offset[0]*scale[0];
						offset[1] = -offset[1]*scale[1];
						offset[2] = -offset[2]*scale[2];
					}
				}
				break;
			case 3:
			{
				TagData tag = source.getTag(2004119668); // 'wtpt'
				if (tag != null && TypeUtil.isInstance(tag, LinearCoefficients.class))
				{
					LinearCoefficients labtag = (LinearCoefficients)tag;
					if (XyzNumber.areNotEqual(labtag.getCoefficients(), source.getHeader().illuminant) && ColorMath.isSupportedPcs(source.getHeader().pcs))
					{
						/* Scale source on destination white point values */
						adapted = true;
						// Per-channel ratio of 'wtpt' to illuminant. For example, an X of 0.9
						// against an illuminant X of 0.9642 gives a scale of 0.9334 inverse, or
						// 1.0713 forward.
						scale[0] = (labtag.getCoefficients().xValue/source.getHeader().illuminant.xValue);
						scale[1] = (labtag.getCoefficients().yValue/source.getHeader().illuminant.yValue);
						scale[2] = (labtag.getCoefficients().zValue/source.getHeader().illuminant.zValue);

						if (!inverse)
						{
							scale[0] = 1/scale[0];
							scale[1] = 1/scale[1];
							scale[2] = 1/scale[2];
						}

						offset[0] = 0;
						offset[1] = 0;
						offset[2] = 0;
					}
				}
				else
				{
					throw new UnexpectedTagTypeException();
				}
			}
			break;

			default:
				break;
		}
		// Runs after any intent branch: the cached transform receives the current scale and offset
		// arrays once. It is then released, so a later prepare skips this step, and adapted is
		// switched on whatever the intent.
		if (deferred != null)
		{
			deferred.transform(scale, offset);
			deferred = null;

			adapted = true;
		}
	}

}
