/*
 * Computes a black point for an ICC profile under the given transform settings and turns it into a
 * scaled XYZ triple. getBlackPoint rejects intent 3 and two device classes, then calls
 * computeLabByDirection. With the inverse setting that uses computeDirectLab, which sends fixed
 * device values (zero for gray and RGB, one on each CMYK channel) through the profile. Otherwise
 * it uses computeCompensatedLab, which samples the lightness of round trips through the profile
 * and fits a quadratic to locate black. Both paths leave XYZ in the result array, and transform
 * recomputes the black point on every call.
 */
package com.aspose.omr.colortransform;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.colorexceptions.ColorManagementException;
import com.aspose.omr.colormanagement.ColorConversions;
import com.aspose.omr.util.FixedPoint;
import com.aspose.omr.colormanagement.IccTransform;
import com.aspose.omr.icc2.IccProfile;
import com.aspose.omr.transformsettings.TransformSettings;

public class ColorimetricTransform implements ColorTransform
{
	private static final float CONSTANT_A =  0.00336f;
	private static final float CONSTANT_B =  0.0034731f;
	private static final float CONSTANT_C =  0.00287f;
	private static final float WHITE_POINT_X =  0.9642f;
	private static final float WHITE_POINT_Y =  1;
	private static final float WHITE_POINT_Z =  0.8249f;
	/**
	 * Every PCS, colour-space and device-class choice below reads this profile's header, while
	 * form supplies the intent, the direction and the white point.
	 */
	private final IccProfile profile;
	private final TransformSettings form;

	public ColorimetricTransform(IccProfile profile, TransformSettings form)
	{

		// Fields are assigned before the null checks, so a null argument throws
		// ArgumentNullException naming it and no instance is returned.
		this.profile = profile;
		this.form = form;

		if (this.profile == null)
		{
			throw new ArgumentNullException("profile");
		}

		if (form == null)
		{
			throw new ArgumentNullException("form");
		}
	}

	@Override
	public final void transform(float[] lab, float[] gray)
	{
		// blackPoint holds XYZ, since both computation paths end in labToXyz, and only its Y
		// component is used.
		float[] blackPoint = getBlackPoint();

		if (form.isInverse())
		{
			// With a black Y of 0.01, the inverse ratio is 0.9965269/0.99 ≈ 1.0066. Otherwise the
			// ratio is 0.99/0.9965269 ≈ 0.9934.
			lab[0] = (float)((1.0 - CONSTANT_B) / (1.0 - blackPoint[1]));
		}
		else
		{
			lab[0] = (float)((1.0 - blackPoint[1]) / (1.0 - CONSTANT_B));
		}

		lab[1] = lab[0];
		lab[2] = lab[0];

		// Each channel is (1 - scale) times its white-point component; a scale of 0.9934 gives
		// gray[0] ≈ 0.0066 × 0.9642 ≈ 0.0064.
		gray[0] = (float)((1.0 - lab[0]) * WHITE_POINT_X);
		gray[1] = (float)((1.0 - lab[1]) * WHITE_POINT_Y);
		gray[2] = (float)((1.0 - lab[2]) * WHITE_POINT_Z);

		ColorConversions.encodeXyz(gray);
	}

	@Override
	public final float[] getBlackPoint()
	{
		// Intent 3 is rejected before the device class is read.
		if (form.getIntent() == 3)
		{
			throw new FixedSizeException("Black point compensation not supported for absolute colorimetric");
		}
		// 'link' and 'abst' profile classes
		else if (profile.getHeader().deviceClass == 1818848875L || profile.getHeader().deviceClass == 1633842036L)
		{
			throw new FixedSizeException("The LinkClass and AbstractClass profile classes are not supported");
		}
		else
		{
			float[] result = new float[3];
			computeLabByDirection(result);
			return result;
		}
	}

	private void convertToPcs(float[] xyz)
	{
		// Encodes in place for the profile's PCS; the XYZ case first converts Lab to XYZ with the
		// settings' white point. Any other PCS leaves the array untouched.
		switch ((int)profile.getHeader().pcs)
		{
			case 1281450528: // 'Lab '

				ColorConversions.encodeLab(xyz);
				break;
			case 1482250784: // 'XYZ '

				ColorConversions.labToXyz(xyz, form.getWhitePoint());
				ColorConversions.encodeXyz(xyz);
				break;
			default:
				break;
		}
	}

	private void convertFromPcs(float[] source)
	{
		// Reverses convertToPcs in place, so sampled values come back as Lab for both PCS kinds.
		switch ((int)profile.getHeader().pcs)
		{
			case 1281450528: // 'Lab '
				ColorConversions.decodeLab(source);
				break;
			case 1482250784: // 'XYZ '
				ColorConversions.decodeXyz(source);
				ColorConversions.xyzToLab(source, form.getWhitePoint());
				break;
			default:
				break;
		}
	}

	/**
	 * Sums x^power1 · y^power2 over the first length elements, with a zero exponent counting as a
	 * factor of 1; when both exponents are zero it returns length. For x={1,2}, y={3,4} and powers
	 * 1,1 the result is 1·3 + 2·4 = 11.
	 */
	private float sumPowerProducts(float[] xValues, float[] yValues, int length, int power1, int power2)
	{
		float result = 0.0f;

		if (power1 == 0 || power2 == 0)
		{
			if (power1 != 0)
			{
				for (int i = 0;i < length;i++)
				{
					result += (float)MathHelper.pow((double)xValues[i], power1);
				}
			}
			else if (power2 != 0)
			{
				for (int i = 0;i < length;i++)
				{
					result += MathHelper.pow(yValues[i], power2);
				}
			}
			else
			{
				result = (float)length;
			}
		}
		else
		{
			for (int i = 0;i < length;i++)
			{
				result += MathHelper.pow(xValues[i], power1) * MathHelper.pow(yValues[i], power2);
			}
		}

		return result;
	}

	// Fits a quadratic to the points and returns its root
	private float solveRoot(float[] parameter, float[] yValues, int count)
	{
		float result = 0.0f;

		// Fewer than four points skip the fit and return 0.
		if (count > 3)
		{
			double s1 = sumPowerProducts(parameter, yValues, count, 1, 0);
			double s2 = sumPowerProducts(parameter, yValues, count, 2, 0);
			double s3 = sumPowerProducts(parameter, yValues, count, 3, 0);
			double s4 = sumPowerProducts(parameter, yValues, count, 4, 0);
			double s5 = sumPowerProducts(parameter, yValues, count, 0, 1);
			double s6 = sumPowerProducts(parameter, yValues, count, 1, 1);
			double s7 = sumPowerProducts(parameter, yValues, count, 2, 1);
			double[][] mat = new double[4][4];

			// The matrix is indexed from 1, so row and column 0 stay zero. It holds the
			// least-squares normal equations for y = a + b·x + c·x², with vec holding Σy, Σxy and
			// Σx²y.
			mat[1][1] = count;
			mat[1][2] = s1;
			mat[1][3] = s2;
			mat[2][1] = s1;
			mat[2][2] = s2;
			mat[2][3] = s3;
			mat[3][1] = s2;
			mat[3][2] = s3;
			mat[3][3] = s4;

			mat = FixedPoint.invertMatrix(mat);

			double[] vec = {
					s5,
					s6,
					s7
			};

			double a = mat[1][1] * vec[0] + mat[1][2] * vec[1] + mat[1][3] * vec[2];
			double b = mat[2][1] * vec[0] + mat[2][2] * vec[1] + mat[2][3] * vec[2];
			double c = mat[3][1] * vec[0] + mat[3][2] * vec[1] + mat[3][3] * vec[2];
			double v1;

			// Takes the '+' root of c·x² + b·x + a = 0, the x at which the fitted normalized
			// lightness reaches zero.
			v1 = -1 * b + MathHelper.sqrt(b * b - 4 * c * a);
			v1 = v1 / (2 * c);

			result = (float)v1;
		}

		return result;
	}

	private void evaluateCurve(float[] output, float[] input, boolean inverse, int intent, long colorSpace)
	{
		// '????' signature
		IccTransform tr = new IccTransform(inverse, colorSpace, 1061109567L);
		tr.addProfile(profile, intent, false, false);
		tr.evaluate(input, output);
	}

	private void computeDirectLab(float[] lab)
	{
		float[] values = new float[16];

		// 'CMYK' color space of a 'prtr' profile
		if (profile.getHeader().colorSpace == 1129142603L && profile.getHeader().deviceClass == 1886549106L)
		{
			// For a CMYK printer profile, the device values come from evaluating PCS-encoded Lab
			// 0,0,0 through the profile into four channels instead of fixed values.
			boolean flag = !FixedPoint.isPcsColorSpace(profile.getHeader().pcs);
			values = new float[4];
			lab[2] = 0;
			lab[1] = 0;
			lab[0] = 0;

			convertToPcs(lab);
			evaluateCurve(values, lab, flag, 0, profile.getHeader().pcs);
		}
		else
		{
			switch ((int)profile.getHeader().colorSpace)
			{
				case 1196573017: // 'GRAY'
					values = new float[1];
					values[0] = 0;
					break;
				case 1380401696: // 'RGB '
					values = new float[3];
					values[0] = 0;
					values[1] = 0;
					values[2] = 0;
					break;
				case 1129142603: // 'CMYK'
					values = new float[4];
					// The CMYK channel count, masked to its low byte, decides how many entries are
					// set to 1.
					int n = FixedPoint.getChannelCount(1129142603L) & 0xff;
					for (int i = 0;i < n;i++)
					{
						values[i] = 1;
					}
					break;
				default:
					break;
			}
		}

		// Device values go back through the profile at the settings' intent into lab, which is
		// then decoded to Lab.
		evaluateCurve(lab, values, !FixedPoint.isPcsColorSpace(profile.getHeader().colorSpace), form.getIntent(), profile.getHeader().colorSpace);
		convertFromPcs(lab);
		if (profile.getHeader().colorSpace == 1129142603L)
		{
			lab[1] = 0;
			lab[2] = 0;
		}
		// Lightness is capped at 50 before the XYZ conversion, so lab leaves this method holding
		// XYZ, not Lab.
		lab[0] = MathHelper.min(50.0f, lab[0]);
		ColorConversions.labToXyz(lab, form.getWhitePoint());
	}

	private void computeCompensatedLab(float[] lab)
	{
		int intent = form.getIntent();

		boolean flag = false;

		float[] max = new float[3], min = new float[3];

		// 'B2A0' tag present for a 'GRAY', 'RGB ' or 'CMYK' profile
		if (profile.getTag(1110589744) != null && (profile.getHeader().colorSpace == 1196573017L || profile.getHeader().colorSpace == 1380401696L || profile.getHeader().colorSpace == 1129142603L))
		{
			IccTransform ev = createEvaluator(intent);
			float[] initialLab = {0.0f, 0.0f, 0.0f};

			// For intent 1, every sample uses the a and b of the direct black point; other intents
			// sample with a = b = 0.
			if (intent == 1)
			{
				computeDirectLab(initialLab);
				ColorConversions.xyzToLab(initialLab, form.getWhitePoint());
			}

			// Round trips of L 0 and L 100 give blackL and whiteL, the range that normalizes every
			// later sample.
			min[0] = 0.0f;
			min[1] = initialLab[1];
			min[2] = initialLab[2];
			convertToPcs(min);
			ev.evaluate(min, max);

			convertFromPcs(max);
			float blackL = max[0];

			min[0] = 100.0f;
			min[1] = initialLab[1];
			min[2] = initialLab[2];
			convertToPcs(min);
			ev.evaluate(min, max);

			convertFromPcs(max);
			float whiteL = max[0];

			if (intent == 1)
			{
				computeDirectLab(initialLab);
				ColorConversions.xyzToLab(initialLab, form.getWhitePoint());
				flag = true;

				// L runs from 0 to 100 in steps of 1. The direct black point is kept only if no
				// sample above 20% of the black-to-white range strays more than 4 from its input
				// L.
				for (float xp = 0; xp < 100 + 0.1; xp++)
				{
					min[0] = xp;
					min[1] = initialLab[1];
					min[2] = initialLab[2];
					convertToPcs(min);
					ev.evaluate(min, max);

					convertFromPcs(max);

					if (max[0] > blackL + 0.2 * (whiteL - blackL) && MathHelper.abs(max[0] - xp) > 4)
					{
						flag = false;
						break;
					}
				}
			}

			if (flag)
			{
				lab[0] = initialLab[0];
				lab[1] = initialLab[1];
				lab[2] = initialLab[2];
				ColorConversions.labToXyz(lab, form.getWhitePoint());
				return;
			}

			float[] param = new float[101];
			float[] normalized = new float[101];
			// Only normalized outputs in [fp, tp) feed the fit: 0.03–0.25 by default and 0.1–0.5
			// for intent 1.
			float fp = 0.03f, tp = 0.25f;
			if (intent == 1)
			{
				fp = 0.1f;
				tp = 0.5f;
			}

			int i;
			for (i = 0;i < param.length;i++)
			{
				param[i] = i;

				min[0] = param[i];
				min[1] = initialLab[1];
				min[2] = initialLab[2];
				convertToPcs(min);
				ev.evaluate(min, max);
				convertFromPcs(max);

				normalized[i] = (max[0] - blackL) / (whiteL - blackL);
			}

			int index = 0;
			// Kept points are packed to the front of both arrays in place, which works because
			// index never passes i.
			for (i = 0;i < normalized.length;i++)
			{
				if (normalized[i] >= fp && normalized[i] < tp)
				{
					param[index] = param[i];
					normalized[index] = normalized[i];
					index++;
				}
			}

			// One to three kept points reach solveRoot, which then returns 0.
			if (index == 0)
			{
				throw new ColorManagementException("There should be at least one point in range.");
			}

			lab[0] = solveRoot(param, normalized, index);

			if (lab[0] < 0.0)
			{
				lab[0] = 0;
			}

			lab[1] = initialLab[1];
			lab[2] = initialLab[2];
			ColorConversions.labToXyz(lab, form.getWhitePoint());
		}
		else
		{
			// Profiles without the tag, or in other colour spaces, fall back to the direct black
			// point.
			computeDirectLab(lab);
		}
	}

	private void computeLabByDirection(float[] lab)
	{
		if (form.isInverse())
		{
			computeDirectLab(lab);
		}
		else
		{
			computeCompensatedLab(lab);
		}
	}

	private IccTransform createEvaluator(int intent)
	{
		// Adds the same profile twice, first at the requested intent and then at intent 1, in the
		// profile's PCS. computeCompensatedLab feeds this evaluator PCS-encoded Lab and decodes
		// its output.
		IccTransform transform = new IccTransform(false, profile.getHeader().pcs, 1061109567L);

		transform.addProfile(profile, intent, false, false);
		transform.addProfile(profile, 1, false, false);

		return transform;
	}

}
