/*
 * Registers the text alignment codes as flags, so the values are meant to be combined with bitwise
 * OR.
 */
package com.aspose.omr.gdi;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;

@MarkerAnnotation
public final class TextAlign extends EnumBase {
	public static final long TA_NOUPDATECP = 0;
	public static final long TA_LEFT = 0;
	public static final long TA_TOP = 0;
	public static final long TA_UPDATECP = 1;
	public static final long TA_RIGHT = 2;
	public static final long TA_CENTER = 6;
	public static final long TA_BOTTOM = 8;
	public static final long TA_BASELINE = 24;
	public static final long TA_RTLREADING = 256;
	/**
	 * The values share bits: TA_CENTER (6) contains TA_RIGHT's bit 2, and TA_BASELINE (24)
	 * contains TA_BOTTOM's bit 8. Detecting center therefore needs a test such as (v & 6) == 6.
	 * Three names share 0.
	 */
	static
	{
		register(new FlagsBuilder(TextAlign.class, Long.class) {
			{
				addConstant("TA_NOUPDATECP", 0L);
				addConstant("TA_LEFT", 0L);
				addConstant("TA_TOP", 0L);
				addConstant("TA_UPDATECP", 1L);
				addConstant("TA_RIGHT", 2L);
				addConstant("TA_CENTER", 6L);
				addConstant("TA_BOTTOM", 8L);
				addConstant("TA_BASELINE", 24L);
				addConstant("TA_RTLREADING", 256L);
			}
		});
	}
	private TextAlign(){}

}
