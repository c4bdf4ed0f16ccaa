/*
 * Holds PDF417 codeword values for mode latches, shifts and macro markers, plus the text-submode
 * switch values. It also turns a number into a prefix codeword followed by its value codewords.
 */
package com.aspose.omr.pdf4172;

public class Pdf417Codewords {

	/**
	 * The submode switch values repeat: 27, 28 and 29 each serve several source submodes, so the
	 * submode currently active decides which switch a value means.
	 */
	public static final int LOWER_LATCH_FROM_ALPHA = 27;// sub mode
	public static final int LOWER_LATCH_FROM_MIXED = 27;
	public static final int LOWER_LATCH_FROM_PUNCT = 27;

	public static final int MIXED_LATCH_FROM_UPPER = 28;
	public static final int MIXED_LATCH_FROM_LOWER = 28;

	public static final int MIXED_LATCH_FROM_PUNCT = 28;

	public static final int SUBMODE_LATCH_25 = 25;

	public static final int PUNCT_LATCH_FROM_UPPER = 29;
	public static final int PUNCT_LATCH_FROM_LOWER = 29;
	public static final int PUNCT_LATCH_FROM_MIXED = 29;
	public static final int PUNCT_LATCH_FROM_ALPHA = 29;

	/* Text Compaction Mode */
	public static final int TEXT_LATCH = 900;

	/* Byte Compaction Mode */
	public static final int BYTE_LATCH_MULTIPLE_OF_6 = 924;
	public static final int BYTE_LATCH = 901;
	public static final int MODE_SHIFT_BYTE = 913;

	/* Numeric Compaction Mode */
	public static final int NUMERIC_LATCH = 902;

	public static final int ECI_PREFIX = 921;

	public static final int SEGMENT_COUNT_MARKER = 918;

	public static final int MACRO_05 = 916;

	public static final int MACRO_06 = 917;

	/* GS1 */
	public static final int GS1_NUMERIC_LATCH = 906;
	public static final int GS1_NUMERIC_LATCH_ALT = 907;

	public static final int LINKED_912 = 912;
	public static final int LINKED_914 = 914;
	public static final int LINKED_915 = 915;

	public static final int MACRO_903 = 903;
	public static final int MACRO_904 = 904;
	public static final int MACRO_905 = 905;

	public static final int MACRO_908 = 908;
	public static final int MACRO_909 = 909;

	public static final int MACRO_910 = 910;
	public static final int MACRO_911 = 911;

	public static final int MACRO_PDF417_START = 928;

	// prefix codeword chosen by the range of the number, followed by its value codewords
	public static Integer[] toCodewords(final int number) {
		// The range of the number picks the prefix. Below 900, one value codeword follows 927.
		// Below 810900, two follow 926: 1000 gives 926, 0, 100 and 810899 gives 926, 899, 899.
		// From 810900 up, one follows 925, so 810900 gives 925, 0.
		if (number < 900)
			return new Integer[] { 927, number };
		else if (number < 900 * 901)
			return new Integer[] { 926, (number / 900) - 1, number % 900 };
		else
			return new Integer[] { 925, number - 810900 };
	}

}
