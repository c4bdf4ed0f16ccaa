package com.aspose.omr.icc;

import com.aspose.omr.System.EnumBase;

/**
 * Rendering intent of ICC profile.
 */
public final class RenderingIntent extends EnumBase {

    /**
     * Perceptual.
     */
	public static final int INTENT_PERCEPTUAL = 0; /*!< Perceptual */
    /**
     * Relative color metric.
     */
	public static final int INTENT_RELATIVE_COLORIMETRIC = 1; /*!< Relative color metric */
    /**
     * Saturation.
     */
	public static final int INTENT_SATURATION = 2; /*!< Saturation */
    /**
     * Absolute color metric.
     */
	public static final int INTENT_ABSOLUTE_COLORIMETRIC = 3; /*!< Absolute color metric */
    /**
     * Undefined.
     */
	public static final int INTENT_UNDEFINED = 0x3F3F3F3F; /*!< Undefined */

	static {
		// Registers the name and value pairs with EnumBase so it can convert between them.
		register(new EnumBuilder(RenderingIntent.class, Integer.class) {{
			addValue("Perceptual", INTENT_PERCEPTUAL);
			addValue("RelativeColorimetric", INTENT_RELATIVE_COLORIMETRIC);
			addValue("Saturation", INTENT_SATURATION);
			addValue("AbsoluteColorimetric", INTENT_ABSOLUTE_COLORIMETRIC);
			addValue("Undefined", INTENT_UNDEFINED);
		}});
	}

	/**
	 * Holds only constants, so it is never instantiated.
	 */
	private RenderingIntent() {
	}
}
