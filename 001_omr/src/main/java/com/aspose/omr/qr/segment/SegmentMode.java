/*
 * Lists the segment mode numbers used to pick parsers, END being -1 and START 0, and registers a
 * name for each with EnumBase.
 */
package com.aspose.omr.qr.segment;

import com.aspose.omr.System.EnumBase;

public final class SegmentMode extends EnumBase
{private SegmentMode()
	{
	}

	/**
	 * Parsers return END to stop the segment loop and START to go back to reading a mode
	 * indicator.
	 */
	public static final int END = -1;
	public static final int START = 0;
	public static final int NUMERIC = 1;
	public static final int ALPHA_NUMERIC = 2;
	public static final int BYTE = 3;
	public static final int KANJI = 4;
	public static final int STRUCTURED_APPEND = 5;
	public static final int ECI = 6;
	public static final int FNC1_FIRST = 7;
	public static final int FNC1_SECOND = 8;

	static {
		EnumBase.register(new EnumBase.EnumBuilder(SegmentMode.class, Integer.class) {
	{
		add("End", -1L);
		add("Start", 0L);
		add("Numeric", 1L);
		add("AlphaNumeric", 2L);
		add("Byte", 3L);
		add("Kanji", 4L);
		add("StructuredAppend", 5L);
		add("ECI", 6L);
		add("FNC1FirstPos", 7L);
		add("FNC1SecondPos", 8L);
	}
});
	}
}
