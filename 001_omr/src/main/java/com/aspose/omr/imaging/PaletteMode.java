package com.aspose.omr.imaging;

import com.aspose.omr.System.EnumBase;

/**
 Describes possible palette support modes.

 */
public final class PaletteMode extends EnumBase {

	/**
	 No palette support.
	 */
	public static final int PALETTE_IGNORE = 0;

	/**
	 Forcibly do palette conversions.
	 */
	public static final int PALETTE_CONVERSION = 1;

	/**
	 Use custom color table converter.
	 */
	public static final int CUSTOM_CONVERTER = 2;

	/**
	 * Holds constants only; the private constructor prevents instances.
	 */
	private PaletteMode() {
	}

	static {
		// Pairs each name with its constant; update both together when a mode is added.
		EnumBase.register(new EnumBase.EnumBuilder(PaletteMode.class, Integer.class) {
			{
				addValue("PaletteIgnore", PALETTE_IGNORE);
				addValue("PaletteConversion", PALETTE_CONVERSION);
				addValue("CustomConverter", CUSTOM_CONVERTER);
			}
		});
	}
}
