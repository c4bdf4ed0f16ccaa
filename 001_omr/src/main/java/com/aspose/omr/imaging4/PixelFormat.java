package com.aspose.omr.imaging4;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * Describes pixel format of pixel data.
 */
public class PixelFormat
{
	/**
	 * colorType arguments are ColorType values. Rgb32Bpp, Rgb24Bpp and the 16-bit and indexed
	 * formats use 1 (Bgr). RGBA32Bpp and RGB24Bpp use 2 (Rgb).
	 */
	private static final PixelFormat rgb32Bpp = new PixelFormat(new int[] {8, 8, 8, 8}, 1, "Rgb32Bpp");
	private static final PixelFormat cmyk = new PixelFormat(new int[] {8, 8, 8, 8}, 4, "CMYK");
	private static final PixelFormat rgb24Bpp = new PixelFormat(new int[] {8, 8, 8}, 1, "Rgb24Bpp");
	/**
	 * 5 + 5 + 5 + 1 gives 16 bits per pixel.
	 */
	private static final PixelFormat rgb16Bpp555 = new PixelFormat(new int[] {5, 5, 5, 1}, 1, "Rgb16Bpp555");
	private static final PixelFormat rgb16Bpp565 = new PixelFormat(new int[] {5, 6, 5}, 1, "Rgb16Bpp565");
	private static final PixelFormat rgbIndexed8Bpp = new PixelFormat(new int[] {8}, 1, "RgbIndexed8Bpp");
	private static final PixelFormat rgbIndexed4Bpp = new PixelFormat(new int[] {4}, 1, "RgbIndexed4Bpp");
	private static final PixelFormat rgbIndexed2Bpp = new PixelFormat(new int[] {2}, 1, "RgbIndexed2Bpp");
	private static final PixelFormat rgbIndexed1Bpp = new PixelFormat(new int[] {1}, 1, "RgbIndexed1Bpp");
	private static final PixelFormat yCbCr = new PixelFormat(new int[] {8, 8, 8}, 3, "YCbCr");
	private static final PixelFormat grayscale = new PixelFormat(new int[] {8}, 0, "Grayscale");
	private static final PixelFormat ycck = new PixelFormat(new int[] {8, 8, 8, 8}, 5, "YCCK");
	private static final PixelFormat rgba32Bpp = new PixelFormat(new int[] {8, 8, 8, 8}, 2, "RGBA32Bpp");
	private static final PixelFormat rgb24BppDefault = new PixelFormat(new int[] {8, 8, 8}, 2, "RGB24Bpp");
	private static final PixelFormat grayscaleAlpha16Bpp = new PixelFormat(new int[] {8, 8}, 0, "GrayscaleAlpha16Bpp");
	/**
	 * Equality and hashing use only description, which holds the base name and channel bits.
	 * colorType takes no part in them.
	 */
	private final int[] channelBits;
	private int bitsPerPixel;
	private String description;
	private final int colorType;
	private final String baseName;

	/**
	 * bitsPerPixel is the sum of the channel bits, so {5, 6, 5} gives 16. description is the base
	 * name followed by the channel bit counts separated by commas.
	 */
	public PixelFormat(int[] channelBits, int colorType, String baseName)
	{
		this.channelBits = channelBits;
		this.colorType = colorType;
		this.baseName = baseName;
		this.bitsPerPixel = 0;
		this.description = StringHelper.concat(new String[] {baseName, ", used channels: "});
		for (int i = 0; i < channelBits.length; i++)
		{
			this.bitsPerPixel += channelBits[i];
			this.description = StringHelper.append(this.description, channelBits[i]);
			if (i < channelBits.length - 1)
			{
				this.description = StringHelper.append(this.description, ',');
			}
		}
	}

	/**
	 * Gets Rgb pixel data with 32 bit per pixel.
	 */
	public static PixelFormat getRgb32Bpp()
	{
		return rgb32Bpp;
	}

	/**
	 * Gets Cmyk pixel data with 32 bit per pixel.
	 */
	public static PixelFormat getCmyk()
	{
		return cmyk;
	}

	/**
	 * Creates a Cmyk pixel data with 5 channels.
	 */
	public static PixelFormat createCmyk5()
	{
		// Returns a new instance on each call. It shares the CMYK base name with getCmyk but has
		// five channels instead of four, so the two are not equal.
		return new PixelFormat(new int[] {8, 8, 8, 8, 8}, 4, "CMYK");
	}

	/**
	 * Gets Rgb pixel data with 24 bit per pixel.
	 */
	public static PixelFormat getRgb24Bpp()
	{
		return rgb24Bpp;
	}

	/**
	 * Gets Rgb pixel data with 16 bit per pixel.
	 */
	public static PixelFormat getRgb16Bpp555()
	{
		return rgb16Bpp555;
	}

	/**
	 * Gets Rgb pixel data with 16 bit per pixel.
	 */
	public static PixelFormat getRgb16Bpp565()
	{
		return rgb16Bpp565;
	}

	/**
	 * Gets pixel data with 8 bits per pixel for Rgb format with indexed palette.
	 */
	public static PixelFormat getRgbIndexed8Bpp()
	{
		return rgbIndexed8Bpp;
	}

	/**
	 * Gets pixel data with 4 bits per pixel for Rgb format with indexed palette.
	 */
	public static PixelFormat getRgbIndexed4Bpp()
	{
		return rgbIndexed4Bpp;
	}

	/**
	 * Gets pixel data with 2 bits per pixel for Rgb format with indexed palette.
	 */
	public static PixelFormat getRgbIndexed2Bpp()
	{
		return rgbIndexed2Bpp;
	}

	/**
	 * Gets pixel data with 1 bit per pixel for Rgb format with indexed palette.
	 */
	public static PixelFormat getRgbIndexed1Bpp()
	{
		return rgbIndexed1Bpp;
	}

	/**
	 * Gets YCbCr pixel data with 24 bit per pixel.
	 */
	public static PixelFormat getYCbCr()
	{
		return yCbCr;
	}

	/**
	 * Gets grayscale pixel data with 8 bit per pixel.
	 */
	public static PixelFormat getGrayscale()
	{
		return grayscale;
	}

	/**
	 * Gets YCCK pixel data with 32 bits per pixel.
	 */
	public static PixelFormat getYcck()
	{
		return ycck;
	}

	/**
	 * Gets RGBA pixel data with 32 bits per pixel.
	 */
	public static PixelFormat getRgba32Bpp()
	{
		return rgba32Bpp;
	}

	/**
	 * Gets RGB24 pixel data with 24 bits per pixel.
	 */
	public static PixelFormat getRgb24BppDefault()
	{
		return rgb24BppDefault;
	}

	/**
	 * Gets grayscale pixel data with alpha channel and a 16-bit depth per pixel. Each 8-bit is used for color and alpha channels.
	 */
	public static PixelFormat getGrayscaleAlpha16Bpp()
	{
		return grayscaleAlpha16Bpp;
	}

	/**
	 * Gets the type of color representation e.g. Rgb or YCbCr.
	 */
	public final int getColorType()
	{
		return this.colorType;
	}

	/**
	 * Gets number of bits per pixel.
	 */
	public final int getBitsPerPixel()
	{
		return this.bitsPerPixel;
	}

	/**
	 * Gets count of used channel.
	 */
	public final int getChannelCount()
	{
		return this.channelBits.length;
	}

	/**
	 * Gets number of bits used per channel. Read only.
	 */
	public final int[] getChannelBits()
	{
		// Callers get a copy, so they cannot change this format's channels through it.
		int[] ret = new int[this.channelBits.length];
		System.arraycopy(this.channelBits, 0, ret, 0, this.channelBits.length);
		return ret;
	}

	/**
	 * Gets base pixel format.
	 */
	public final String getBaseName()
	{
		return this.baseName;
	}

	/**
	 * Creates grayscale format for custom number of bits per pixel.
	 * 
	 * @param bitsPerPixel
	 *            The number of bits per pixel for this image.
	 */
	public static PixelFormat forGrayscale(int bitsPerPixel)
	{
		// The argument is the bit count of each channel, not of the whole pixel. For 8 the shared
		// instance is returned; any other value builds a new one on each call.
		if (bitsPerPixel == 8)
		{
			return grayscale;
		}

		return new PixelFormat(new int[] {bitsPerPixel}, 0, "Grayscale");
	}

	/**
	 * Creates grayscale format with alpha channel for custom number of bits per pixel.
	 * 
	 * @param bitsPerPixel
	 *            The number of bits per pixel for this image.
	 */
	public static PixelFormat forGrayscaleAlpha(int bitsPerPixel)
	{
		// For 8 the result is named GrayscaleAlpha16Bpp, so it is not equal to a custom format
		// built with the GrayscaleAlpha name. forGrayscaleAlpha(16) gives two 16-bit channels, 32
		// bits per pixel.
		if (bitsPerPixel == 8)
		{
			return grayscaleAlpha16Bpp;
		}

		return new PixelFormat(new int[] {bitsPerPixel, bitsPerPixel}, 0, "GrayscaleAlpha");
	}

	/**
	 * Creates Rgb format for custom number of bits per pixel.
	 * 
	 * @param bitsPerPixel
	 *            The number of bits per pixel for this image.
	 */
	public static PixelFormat forRgb(int bitsPerPixel)
	{
		// forRgb(16) gives three 16-bit channels, 48 bits per pixel, with colorType Rgb. For 8 it
		// returns RGB24Bpp.
		if (bitsPerPixel == 8)
		{
			return rgb24BppDefault;
		}

		return new PixelFormat(new int[] {bitsPerPixel, bitsPerPixel, bitsPerPixel}, 2, "RGB");
	}

	/**
	 * Creates Rgba format for custom number of bits per pixel.
	 * 
	 * @param bitsPerPixel
	 *            The number of bits per pixel for this image.
	 */
	public static PixelFormat forRgba(int bitsPerPixel)
	{
		if (bitsPerPixel == 8)
		{
			return rgba32Bpp;
		}

		return new PixelFormat(new int[] {bitsPerPixel, bitsPerPixel, bitsPerPixel, bitsPerPixel}, 2, "RGBA");
	}

	/**
	 * Creates Bgra format for custom number of bits per pixel.
	 * 
	 * @param bitsPerPixel
	 *            The number of bits per pixel for this image.
	 */
	public static PixelFormat forBgra(int bitsPerPixel)
	{
		// For 8 this returns Rgb32Bpp, whose colorType marks it as Bgr ordered.
		if (bitsPerPixel == 8)
		{
			return rgb32Bpp;
		}

		return new PixelFormat(new int[] {bitsPerPixel, bitsPerPixel, bitsPerPixel, bitsPerPixel}, 1, "BGRA");
	}

	/**
	 * Creates Bgr format for custom number of bits per pixel.
	 * 
	 * @param bitsPerPixel
	 *            The number of bits per pixel for this image.
	 */
	public static PixelFormat forBgr(int bitsPerPixel)
	{
		if (bitsPerPixel == 8)
		{
			return rgb24Bpp;
		}

		return new PixelFormat(new int[] {bitsPerPixel, bitsPerPixel, bitsPerPixel}, 1, "BGR");
	}

	/**
	 * Creates YCbCr format for custom number of bits per pixel.
	 * 
	 * @param bitsPerPixel
	 *            The number of bits per pixel for this image.
	 */
	public static PixelFormat forYCbCr(int bitsPerPixel)
	{
		if (bitsPerPixel == 8)
		{
			return yCbCr;
		}

		return new PixelFormat(new int[] {bitsPerPixel, bitsPerPixel, bitsPerPixel}, 3, "YCbCr");
	}

	/**
	 * Creates CMYK format for custom number of bits per pixel.
	 * 
	 * @param bitsPerPixel
	 *            The number of bits per pixel for this image.
	 */
	public static PixelFormat forCmyk(int bitsPerPixel)
	{
		if (bitsPerPixel == 8)
		{
			return cmyk;
		}

		return new PixelFormat(new int[] {bitsPerPixel, bitsPerPixel, bitsPerPixel, bitsPerPixel}, 4, "CMYK");
	}

	/**
	 * Creates YCCK format for custom number of bits per pixel.
	 * 
	 * @param bitsPerPixel
	 *            The number of bits per pixel for this image.
	 */
	public static PixelFormat forYcck(int bitsPerPixel)
	{
		if (bitsPerPixel == 8)
		{
			return ycck;
		}

		return new PixelFormat(new int[] {bitsPerPixel, bitsPerPixel, bitsPerPixel, bitsPerPixel}, 5, "YCCK");
	}

	public static boolean notEqual(PixelFormat lhs, PixelFormat rhs)
	{
		return !areEqual(lhs, rhs);
	}

	/**
	 * Two nulls are equal, and a single null is equal to nothing.
	 */
	public static boolean areEqual(PixelFormat lhs, PixelFormat rhs)
	{
		boolean result = false;
		if (!ObjectHelper.referenceEquals(lhs, null) && !ObjectHelper.referenceEquals(rhs, null))
		{
			result = StringHelper.areEqual(lhs.description, rhs.description);
		}
		else if (ObjectHelper.referenceEquals(lhs, null) && ObjectHelper.referenceEquals(rhs, null))
		{
			result = true;
		}

		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean result = false;
		if (TypeUtil.isInstanceOf(obj, PixelFormat.class))
		{
			result = StringHelper.areEqual(((PixelFormat)obj).description, this.description);
		}

		return result;
	}

	/**
	 * Consistent with equals, because both use description only.
	 */
	@Override
	public int hashCode()
	{
		return this.description.hashCode();
	}

	@Override
	public String toString()
	{
		return this.description;
	}
}
