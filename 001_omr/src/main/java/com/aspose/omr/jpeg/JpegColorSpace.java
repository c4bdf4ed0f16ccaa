package com.aspose.omr.jpeg;

import com.aspose.omr.System.EnumBase;

/**
* Describes jPEG image color space.
*/
public final class JpegColorSpace extends EnumBase {

	/**
	* Grayscale.
	*/
	public static final int GRAYSCALE = 0;

	/**
	* YCbCr color space.
	*/
	public static final int YCBCR = 1;

	/**
	* CMYK color space.
	*/
	public static final int CMYK = 2;

	/**
	* Ycck color space.
	*/
	public static final int YCCK = 3;

	/**
	* RGB color space.
	*/
	public static final int RGB = 4;

	static {
		// Registered names must keep the values of the constants above; these differ from the
		// format codes taken by the JpegImage constructor.
		EnumBase.register(new EnumBase.EnumBuilder(JpegColorSpace.class, Integer.class) {{
			addValue("Grayscale", 0L);
			addValue("YCbCr", 1L);
			addValue("CMYK", 2L);
			addValue("Ycck", 3L);
			addValue("Rgb", 4L);
		}});
	}

	private JpegColorSpace() {
	}

}
