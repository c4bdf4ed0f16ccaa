package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

/**
 * Base class for YCbCr color space converters.
 * Provides lookup table for fast RGB to YCbCr conversion using fixed-point arithmetic.
 */
public abstract class YcbcrConverterBase extends ColorConverter
{
	protected static final int fixedShift = 16;
	protected static final int cbBlueOffset = 1280;
	protected static final int crBlueOffset = 1792;
	protected static final int yBlueOffset = 512;
	protected static final int roundingBias = 8388608;
	protected static final int cbGreenOffset = 1024;
	protected static final int crGreenOffset = 1536;
	protected static final int yGreenOffset = 256;
	protected static final int halfOffset = 32768;
	protected static final int cbRedOffset = 768;
	protected static final int crRedOffset = 1280;
	protected static final int yRedOffset = 0;
	protected int[] lookupTable;
	private static final int tableLength = 2048;

	/**
	 * Initializes the lookup table for fast RGB to YCbCr conversion using ITU-R BT.601 coefficients.
	 * Coefficients for Y, Cb, and Cr are precomputed in fixed-point arithmetic.
	 */
	@Override
	protected void afterInit()
	{
		// Eight 256-entry tables, one per coefficient; Cb blue and Cr red share the 0.5 table at
		// 1280.
		this.lookupTable = new int[2048];
		for (int i = 0; i <= 255; i++)
		{
			// 0.299 in 16.16 fixed point is about 19595, so a red of 255 adds about 76 after >>
			// 16.
			this.lookupTable[0 + i] = YcbcrConverterBase.ToFixed(0.299) * i;
			this.lookupTable[256 + i] = YcbcrConverterBase.ToFixed(0.587) * i;
			// 32768 is half of 65536; adding it once to one Y table rounds the Y sum to nearest
			// when shifted.
			this.lookupTable[512 + i] = YcbcrConverterBase.ToFixed(0.114) * i + 32768;
			this.lookupTable[768 + i] = -YcbcrConverterBase.ToFixed(0.16874) * i;
			this.lookupTable[1024 + i] = -YcbcrConverterBase.ToFixed(0.33126) * i;
			// 8388608 is 128 << 16, centring Cb and Cr at 128; 32768 - 1 is a rounding term just
			// under one half. Each chroma sum reads this table exactly once.
			this.lookupTable[1280 + i] = YcbcrConverterBase.ToFixed(0.5) * i + 8388608 + 32768 - 1;
			this.lookupTable[1536 + i] = -YcbcrConverterBase.ToFixed(0.41869) * i;
			this.lookupTable[1792 + i] = -YcbcrConverterBase.ToFixed(0.08131) * i;
		}
	}

	/**
	 * Converts a floating-point value to fixed-point representation.
	 *
	 * @param value The floating-point value to convert
	 * @return The fixed-point representation of the value
	 */
	private static int ToFixed(double value)
	{
		// Scales by 65536 into 16.16 fixed point.
		return TypeUtil.roundToInt(value * 65536.0 + 0.5, 14);
	}
}
