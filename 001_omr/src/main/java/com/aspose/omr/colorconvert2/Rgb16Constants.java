/*
 * Scale factors map 5-bit and 6-bit channel values onto 0-255, so 31 and 63 both become 255. The
 * masks pick the low, middle and high fields of 5-5-5 and 5-6-5 pixels.
 */
package com.aspose.omr.colorconvert2;

/**
 Constants used for color calculations in 16 bpp color formats.
*/

public  class Rgb16Constants
{
	public static final double SCALE_5BIT = 255 / 31.0;
	public static final double SCALE_6BIT = 255 / 63.0;
	public static final int MASK_5 = 0x001F;
	public static final int MASK_GREEN_5 = 0x03E0;
	public static final int MASK_RED_5 = 0x7C00;
	public static final int MASK_5_ALT = 0x1F;
	public static final int MASK_GREEN_6 = 0x07E0;
	public static final int MASK_RED_6 = 0xF800;

}
