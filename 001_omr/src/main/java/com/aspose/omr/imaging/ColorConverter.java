/*
 * Converts colors between packed ARGB ints or BrushColor values and CmykColor in two ways. One is
 * a simple arithmetic formula that needs no profile. The other uses ColorTransform, built from a
 * source and a destination ICC profile stream. The sRGB helpers pick the SWOP and sRGB profiles
 * from IccProfiles and delegate to the profile-based methods. Those methods normalize channels to
 * 0..1 doubles before the transform and scale the results back by 255.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.System.Array;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.icc.ColorTransform;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.lang.Types;

public class ColorConverter
{

	/**
	 * K is 255 minus the largest of r, g and b. Each of C, M and Y is 255*(255-channel-K)/(255-K).
	 * For example, r=255, g=128, b=0 gives K=0, C=0, M=127, Y=255, and gray r=g=b=100 gives K=155
	 * with C=M=Y=0. The alpha byte is ignored.
	 */
	public static CmykColor[] fromArgbArray(int[] brushes)
	{
		// Results are written with copyTo into the elements res already holds, not by assigning
		// new instances.
		CmykColor[] res = (CmykColor[]) Array.unboxing(Array.createInstance(Types.getType(CmykColor.class), brushes.length));

		for (int i = 0; i < brushes.length; i++)
		{
			// Blue is in the low byte, green in bits 8-15 and red in bits 16-23.
			int b = brushes[i] & 0xFF;
			int g = (brushes[i] >> 8) & 0xFF;
			int r = (brushes[i] >> 16) & 0xFF;

			// Get the smallest amount of black
			int smallK = MathHelper.min(MathHelper.min(255 - b, 255 - g), 255 - r);
			// Convert using formulas
			if (smallK < 255)
				CmykColor.fromCmyk(255 * (255 - r - smallK) / (255 - smallK), 255 * (255 - g - smallK) / (255 - smallK),
						255 * (255 - b - smallK) / (255 - smallK), smallK).copyTo(res[i]);
			else
			{
				// Avoid division by 0 (divide by 255-k, if it's 0 we would go for division by 0)
				CmykColor.fromCmyk(0, 0, 0, smallK).copyTo(res[i]);
			}
		}
		return res;
	}

	/**
	 * Same formula as fromArgbArray, with the channels read from the BrushColor getters.
	 */
	public static CmykColor[] fromBrushColorArray(BrushColor[] brushes)
	{
		CmykColor[] res = (CmykColor[]) Array.unboxing(Array.createInstance(Types.getType(CmykColor.class), brushes.length));

		for (int i = 0; i < brushes.length; i++)
		{
			int b = TypeUtil.castToInt32(brushes[i].getBlue(), 6);
			int g = TypeUtil.castToInt32(brushes[i].getGreen(), 6);
			int r = TypeUtil.castToInt32(brushes[i].getRed(), 6);

			// Get the smallest amount of black
			int smallK = MathHelper.min(MathHelper.min(255 - b, 255 - g), 255 - r);
			// Convert using formulas
			if (smallK < 255)
				CmykColor.fromCmyk(255 * (255 - r - smallK) / (255 - smallK), 255 * (255 - g - smallK) / (255 - smallK),
						255 * (255 - b - smallK) / (255 - smallK), smallK).copyTo(res[i]);
			else
				// Avoid division by 0 (divide by 255-k, if it's 0 we would go for division by 0)
				CmykColor.fromCmyk(0, 0, 0, smallK).copyTo(res[i]);
		}
		return res;
	}

	/**
	 * Pure black (r=g=b=0) makes K=255 and takes the zero-divisor branch, which returns C=M=Y=0
	 * and K=255.
	 */
	public static CmykColor fromArgb(int rgb)
	{
		int b = rgb & 0xFF;
		int g = (rgb >> 8) & 0xFF;
		int r = (rgb >> 16) & 0xFF;

		// Get the smallest amount of black
		int smallK = MathHelper.min(MathHelper.min(255 - b, 255 - g), 255 - r);
		// Convert using formulas
		if (smallK < 255)
			return CmykColor.fromCmyk(255 * (255 - r - smallK) / (255 - smallK), 255 * (255 - g - smallK) / (255 - smallK),
					255 * (255 - b - smallK) / (255 - smallK), smallK);

		// Avoid division by 0 (divide by 255-k, if it's 0 we would go for division by 0)
		return CmykColor.fromCmyk(0, 0, 0, smallK);
	}

	/**
	 * Inverse of the simple formula: each RGB channel is (255 minus C, M or Y) * (255 - K) / 255.
	 * C=0, M=127, Y=255, K=0 gives r=255, g=128, b=0, which recovers the fromArgbArray example. No
	 * profile is used.
	 */
	public static BrushColor[] fromColorArray(CmykColor[] color)
	{
		BrushColor[] res = (BrushColor[]) Array.unboxing(Array.createInstance(Types.getType(BrushColor.class), color.length));

		for (int i = 0; i < color.length; i++)
			BrushColor.rgb(((255 - TypeUtil.castToInt32(Byte.valueOf(color[i].getCyan()), 6)) * (255 - TypeUtil.castToInt32(Byte.valueOf(color[i].getBlack()), 6)) / 255),
					((255 - TypeUtil.castToInt32(Byte.valueOf(color[i].getMagenta()), 6)) * (255 - TypeUtil.castToInt32(Byte.valueOf(color[i].getBlack()), 6)) / 255),
					((255 - TypeUtil.castToInt32(Byte.valueOf(color[i].getYellow()), 6)) * (255 - TypeUtil.castToInt32(Byte.valueOf(color[i].getBlack()), 6)) / 255)).copyTo(res[i]);

		return res;
	}

	public static int[] fromSrgbColorArray(CmykColor[] color)
	{
		int[] res = new int[color.length];

		// Same arithmetic as fromColorArray, packed with alpha forced to 0xFF and red, green and
		// blue in bits 16-23, 8-15 and 0-7.
		for (int i = 0; i < color.length; i++)
			res[i] = 0xFF000000 | ((255 - TypeUtil.castToInt32(color[i].getCyan(), 6)) * (255 - TypeUtil.castToInt32(color[i].getBlack(), 6)) / 255 << 16)
					| ((255 - TypeUtil.castToInt32(color[i].getMagenta(), 6)) * (255 - TypeUtil.castToInt32(color[i].getBlack(), 6)) / 255 << 8)
					| ((255 - TypeUtil.castToInt32(color[i].getYellow(), 6)) * (255 - TypeUtil.castToInt32(color[i].getBlack(), 6)) / 255);

		return res;
	}

	/**
	 * Single-color form of fromColorArray; it uses the simple formula, not an ICC profile.
	 */
	public static BrushColor fromSrgbColor(CmykColor color)
	{
		return BrushColor.rgb(((255 - TypeUtil.castToInt32(Byte.valueOf(color.getCyan()), 6)) * (255 - TypeUtil.castToInt32(Byte.valueOf(color.getBlack()), 6)) / 255),
				((255 - TypeUtil.castToInt32(Byte.valueOf(color.getMagenta()), 6)) * (255 - TypeUtil.castToInt32(Byte.valueOf(color.getBlack()), 6)) / 255),
				((255 - TypeUtil.castToInt32(Byte.valueOf(color.getYellow()), 6)) * (255 - TypeUtil.castToInt32(Byte.valueOf(color.getBlack()), 6)) / 255));
	}

	/**
	 * Builds a new ColorTransform on every call; convertColorArray builds one for a whole array.
	 */
	public static BrushColor convertColor(CmykColor c, ByteStream sourceProfile, ByteStream destProfile)
	{
		ColorTransform transform = new ColorTransform(sourceProfile, destProfile);

		double[] outVal = new double[3];
		double[] inVal = new double[4];

		// The packed value is split from its highest byte down, so bits 24-31 become the first
		// transform input and the low byte the fourth.
		long packed = c.getPackedValue();

		inVal[0] = (double) ((packed >> 24) & 0xff) / 255.0;
		inVal[1] = (double) ((packed >> 16) & 0xff) / 255.0;
		inVal[2] = (double) ((packed >> 8) & 0xff) / 255.0;
		inVal[3] = (double) (packed & 0xff) / 255.0;

		transform.transform(inVal, outVal);
		// Each output is scaled by 255 and narrowed through the TypeUtil casts before the RGB
		// BrushColor is built.
		return BrushColor.rgb(TypeUtil.castToInt32(Byte.valueOf(TypeUtil.castToByte(Double.valueOf(outVal[0] * 255.0), 14)), 6),
				TypeUtil.castToInt32(Byte.valueOf(TypeUtil.castToByte(Double.valueOf(outVal[1] * 255.0), 14)), 6),
				TypeUtil.castToInt32(Byte.valueOf(TypeUtil.castToByte(Double.valueOf(outVal[2] * 255.0), 14)), 6));
	}

	public static BrushColor[] toSrgbArray(CmykColor[] color)
	{
		// Fixed profile pair: SWOP as the CMYK source and sRGB as the destination.
		ByteStream profile = IccProfiles.getSwopProfile().getSourceStream();
		ByteStream sRGB = IccProfiles.getSrgbProfile().getSourceStream();

		return convertColorArray(color, profile, sRGB);
	}

	public static BrushColor toSrgb(CmykColor c)
	{
		ByteStream profile = IccProfiles.getSwopProfile().getSourceStream();
		ByteStream sRGB = IccProfiles.getSrgbProfile().getSourceStream();

		return convertColor(c.copy(), profile, sRGB);
	}

	public static BrushColor[] convertColorArray(CmykColor[] colors, ByteStream sourceProfile, ByteStream destProfile)
	{
		// One transform and one pair of scratch arrays serve the whole array, and both arrays are
		// overwritten on each pass.
		ColorTransform transform = new ColorTransform(sourceProfile, destProfile);

		double[] outVal = new double[3];
		double[] inVal = new double[4];

		BrushColor[] brush = (BrushColor[]) Array.unboxing(Array.createInstance(Types.getType(BrushColor.class), colors.length));

		for (int i = 0; i < colors.length; i++)
		{
			long c = colors[i].getPackedValue();

			inVal[0] = (double) ((c >> 24) & 0xFF) / 255.0;
			inVal[1] = (double) ((c >> 16) & 0xFF) / 255.0;
			inVal[2] = (double) ((c >> 8) & 0xFF) / 255.0;
			inVal[3] = (double) (c & 0xFF) / 255.0;

			transform.transform(inVal, outVal);
			BrushColor.rgb(TypeUtil.castToInt32(Byte.valueOf(TypeUtil.castToByte(Double.valueOf(outVal[0] * 255.0), 14)), 6),
					TypeUtil.castToInt32(Byte.valueOf(TypeUtil.castToByte(Double.valueOf(outVal[1] * 255.0), 14)), 6),
					TypeUtil.castToInt32(Byte.valueOf(TypeUtil.castToByte(Double.valueOf(outVal[2] * 255.0), 14)), 6)).copyTo(brush[i]);
		}

		return brush;
	}

	/**
	 * The roles of the scratch arrays are reversed here. The three-element outVal carries the
	 * normalized RGB input and the four-element inVal receives the CMYK result.
	 */
	public static CmykColor[] convertBrushColorArray(BrushColor[] colors, ByteStream sourceProfile, ByteStream destProfile)
	{
		ColorTransform transform = new ColorTransform(sourceProfile, destProfile);

		double[] outVal = new double[3];
		double[] inVal = new double[4];

		CmykColor[] cmyk = (CmykColor[]) Array.unboxing(Array.createInstance(Types.getType(CmykColor.class), colors.length));

		for (int i = 0; i < colors.length; i++)
		{
			// Only the low 24 bits of the ARGB value are fed to the transform.
			int c = colors[i].getArgb();

			outVal[0] = (double) ((c >> 16) & 0xFF) / 255.0;
			outVal[1] = (double) ((c >> 8) & 0xFF) / 255.0;
			outVal[2] = (double) (c & 0xFF) / 255.0;

			transform.transform(outVal, inVal);
			CmykColor.fromCmyk(TypeUtil.castToInt32(Byte.valueOf(TypeUtil.castToByte(Double.valueOf(255.0 * inVal[0]), 14)), 6),
					TypeUtil.castToInt32(Byte.valueOf(TypeUtil.castToByte(Double.valueOf(255.0 * inVal[1]), 14)), 6),
					TypeUtil.castToInt32(Byte.valueOf(TypeUtil.castToByte(Double.valueOf(255.0 * inVal[2]), 14)), 6),
					TypeUtil.castToInt32(Byte.valueOf(TypeUtil.castToByte(Double.valueOf(255.0 * inVal[3]), 14)), 6)).copyTo(cmyk[i]);
		}

		return cmyk;
	}

	public static CmykColor[] fromSrgbBrushArray(BrushColor[] colors)
	{
		// Fixed profile pair: sRGB as the source and SWOP as the CMYK destination.
		ByteStream sRGB = IccProfiles.getSrgbProfile().getSourceStream();
		ByteStream profile = IccProfiles.getSwopProfile().getSourceStream();

		return convertBrushColorArray(colors, sRGB, profile);
	}

	public static CmykColor fromBrushColor(BrushColor c)
	{
		ByteStream sRGB = IccProfiles.getSrgbProfile().getSourceStream();
		ByteStream profile = IccProfiles.getSwopProfile().getSourceStream();

		return convertBrushColor(c.copy(), sRGB, profile);
	}

	/**
	 * Single-color form of convertBrushColorArray that builds its own transform on each call.
	 */
	public static CmykColor convertBrushColor(BrushColor c, ByteStream sourceProfile, ByteStream destProfile)
	{
		ColorTransform transform = new ColorTransform(sourceProfile, destProfile);

		double[] outVal = new double[3];
		double[] inVal = new double[4];

		int color = c.getArgb();

		outVal[0] = (double) ((color >> 16) & 0xFF) / 255.0;
		outVal[1] = (double) ((color >> 8) & 0xFF) / 255.0;
		outVal[2] = (double) (color & 0xFF) / 255.0;

		transform.transform(outVal, inVal);

		return CmykColor.fromCmyk(TypeUtil.castToInt32(Byte.valueOf(TypeUtil.castToByte(Double.valueOf(255.0 * inVal[0]), 14)), 6),
				TypeUtil.castToInt32(Byte.valueOf(TypeUtil.castToByte(Double.valueOf(255.0 * inVal[1]), 14)), 6),
				TypeUtil.castToInt32(Byte.valueOf(TypeUtil.castToByte(Double.valueOf(255.0 * inVal[2]), 14)), 6),
				TypeUtil.castToInt32(Byte.valueOf(TypeUtil.castToByte(Double.valueOf(255.0 * inVal[3]), 14)), 6));
	}

	/**
	 * The caller supplies the transform, and its output count picks the path. Any count other than
	 * 3 is read as C, M, Y, K and returned directly. Exactly 3 is read as R, G, B and turned into
	 * CMYK with the simple formula of fromArgb.
	 */
	public static CmykColor convertRgbColor(int a, int r, int g, int b, ColorTransform transform)
	{
		double rd = (double) r / 255.0;
		double gd = (double) g / 255.0;
		double bd = (double) b / 255.0;

		boolean isCmyk = transform.getOutputCount() != 3;
		// Sizing outVal from the output count lets one method serve both kinds of transform;
		// outVal[3] is read only in the CMYK case.
		double[] outVal = isCmyk ? new double[4] : new double[3];

		double[] inVal = new double[3];

		inVal[0] = rd;
		inVal[1] = gd;
		inVal[2] = bd;

		transform.transform(inVal, outVal);

		int cRes = TypeUtil.castToInt32(TypeUtil.castToByte(Double.valueOf(255 * outVal[0]), 14), 6);
		int mRes = TypeUtil.castToInt32(TypeUtil.castToByte(Double.valueOf(255 * outVal[1]), 14), 6);
		int yRes = TypeUtil.castToInt32(TypeUtil.castToByte(Double.valueOf(255 * outVal[2]), 14), 6);

		if (isCmyk)
		{
			int kRes = TypeUtil.castToInt32(Byte.valueOf(TypeUtil.castToByte(Double.valueOf(255 * outVal[3]), 14)), 6);
			return CmykColor.fromCmyk(cRes, mRes, yRes, kRes);
		}
		else
			return fromArgb(BrushColor.argb(255, cRes, mRes, yRes).getArgb());
	}
}
