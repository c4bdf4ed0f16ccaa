package com.aspose.omr.symbology;

import com.aspose.omr.barcode4.EncodationMode;

/**
 * <p>Defines codeword constants used by the Data Matrix encodation modes.</p>
 */
public class EncodingModes
{

	/**
	 * Padding codeword value; 128 is one above the 7-bit ASCII range.
	 */
	public static final char PAD_CODE = 128;

    /** Upper shift code. */
	public static final char UPPER_SHIFT_CODE = 129;

    /** Macro 05 code. */
	public static final char MACRO_05_CODE = 130;

    /** Latch to C40 encodation. */
	public static final char LATCH_C40 = 230;

    /** Latch to Base256 encodation. */
	public static final char LATCH_BASE256 = 231;

    /** FNC1 Codeword. */
	public static final char FNC1_CODE = 232;

	/**
	 * Kept next to FNC1_CODE but is not part of the 230-241 latch and shift run.
	 */
	public static final char EXTENDED_ASCII_BASE = 257;

    /** Shift 1 Codeword (C40). */
	public static final char SHIFT_ONE_CODE = 233;

    /** Shift 2 Codeword (C40). */
	public static final char SHIFT_TWO_CODE = 234;

    /** Shift 3 Codeword (C40). */
	public static final char SHIFT_THREE_CODE = 235;

    /** Unlatch Codeword (C40). */
	public static final char UNLATCH_CODE = 236;

	public static final char ESCAPE_CODE = 237;

    /** ANSI X12 encodation (reserved). */
	public static final char RESERVED_CODE = 238;

    /** Latch to Text encodation. */
	public static final char LATCH_TEXT = 239;

    /** EDIFACT encodation. */
	public static final char LATCH_EDIFACT = 240;

    /** Unlatch from EDIFACT encodation. */
	public static final char UNLATCH_EDIFACT = 241;

	public static final char EXTENDED_BASE = 256;

    /** Shift Codeword. */
	public static final char SHIFT_CODE = 254;

    /** Shift Codeword Alternative. */
	public static final char SHIFT_CODE_ALT = 254;

    /**
     * Get the latch code for a new encoding mode.
     * @param target the mode to switch to
     * @return the corresponding latch code, or 0 if the mode has none
     */
    public static char latchFor(EncodationMode target)
    {
        // A null target throws NullPointerException here, because switch unboxes the enum.
        switch (target)
        {
            case C40:
                return LATCH_C40;
            case TEXT:
                return LATCH_TEXT;
            case BASE_256:
                return LATCH_BASE256;
            case EDIFACT:
                return LATCH_EDIFACT;
            case ANSIX12:
                // ANSI X12 has no LATCH_ constant; it maps to RESERVED_CODE (238).
                return RESERVED_CODE;

        }
        // Any mode without a case above yields 0, which callers must treat as "no latch" and not
        // write.
        return 0;
    }
}
