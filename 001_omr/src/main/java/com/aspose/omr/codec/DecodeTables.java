package com.aspose.omr.codec;

/**
 * Tables of the DataMatrix ECC 000-140 encodation schemes, indexed by scheme - 1: 1 numeric,
 * 2 upper-case, 3 upper-case and punctuation, 4 upper-case and digits, 5 ASCII 7-bit, 6 8-bit byte.
 * Schemes 5 and 6 hold one character a symbol and have only a format id.
 */
public class DecodeTables {
	/** The radix of each scheme. */
	public static final int[] RADIX = {11, 27, 41, 37};

	/** The number of symbols packed into one group. */
	public static final int[] SYMBOLS_PER_GROUP = {6, 5, 4, 4};

	/** The number of bits of one full group: ceil(log2(radix^symbols)). */
	public static final int[] GROUP_BITS = {21, 24, 22, 21};

	/** The number of bits of a tail of k symbols (index k): ceil(log2(radix^k)). */
	public static final int[][] TAIL_BITS = {
			{0, 4, 7, 11, 14, 18},
			{0, 5, 10, 15, 20},
			{0, 6, 11, 17},
			{0, 6, 11, 16}};

	/** The 5-bit format id of each scheme (0 to 5), least significant bit first. */
	public static final byte[][] formats = {
			{0, 0, 0, 0, 0},
			{1, 0, 0, 0, 0},
			{0, 1, 0, 0, 0},
			{1, 1, 0, 0, 0},
			{0, 0, 1, 0, 0},
			{1, 0, 1, 0, 0}};
}
