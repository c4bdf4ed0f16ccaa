package com.aspose.omr.imaging4;

import com.aspose.omr.System.EnumBase;

/**
 * Color type of image pixel data.
 */
public final class ColorType extends EnumBase
{
	/**
	 * Each pixel is a grayscale sample.
	 */
	public static final int grayscale = 0;
	/**
	 * Each pixel is a Bgr sample.
	 */
	public static final int bgr = 1;
	/**
	 * Each pixel is an Rgb sample.
	 */
	public static final int rgb = 2;
	/**
	 * Each pixel is a YCbCr sample.
	 */
	public static final int ycbcr = 3;
	/**
	 * Each pixel is a Cmyk sample.
	 */
	public static final int cmyk = 4;
	/**
	 * Each pixel is a YCCK sample.
	 */
	public static final int ycck = 5;

	/**
	 * These numbers are the colorType values that PixelFormat stores. For example, its Rgb32Bpp
	 * and Rgb24Bpp formats use 1, so they are Bgr ordered.
	 */
	static
	{
		EnumBase.register(new EnumBase.EnumBuilder(ColorType.class, Integer.class)
		{
			{
				add("Grayscale", grayscale);
				add("Bgr", bgr);
				add("Rgb", rgb);
				add("YCbCr", ycbcr);
				add("Cmyk", cmyk);
				add("Ycck", ycck);
			}
		});
	}

	private ColorType()
	{
	}

}
