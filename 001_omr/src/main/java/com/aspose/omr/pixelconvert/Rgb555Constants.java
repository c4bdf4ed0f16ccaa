/*
 * Masks for the three 5-bit fields of a 16-bit pixel, and 255/31 to widen a field to 0..255.
 */
package com.aspose.omr.pixelconvert;

public class Rgb555Constants 
{
	// RGB555 Mask constants
	public static final int redMask = 0x7C00;
	public static final int greenMask = 0x03E0;
	public static final int blueMask = 0x001F;
	public static final double scale = 0xFF / (double) 0x1F;
}
