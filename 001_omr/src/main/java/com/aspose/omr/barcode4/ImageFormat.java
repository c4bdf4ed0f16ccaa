/*
 * Image output formats, each with a fixed integer code, lookup by exact constant name, and a fresh
 * array of all constants.
 */
package com.aspose.omr.barcode4;

public enum ImageFormat {
	
	BMP(0), GIF(1), JPEG(2), PNG(3), TIFF(4), TIFF_IN_CMYK(5), EMF(6), SVG(7);

	private final int code;

	public int getCode() {
		return code;
	}
	
	
	public static ImageFormat[] allValues()
	{
		return values().clone();
	}

	public static ImageFormat parseName(final String name)
	{
		return Enum.valueOf(ImageFormat.class, name);
	}

	ImageFormat(int code) {
		this.code = code;
	}
}
