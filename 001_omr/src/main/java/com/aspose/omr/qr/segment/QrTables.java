package com.aspose.omr.qr.segment;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.decoding3.EciDecoder;

public class QrTables {

	/**
	 * Indexed by Micro QR version minus one: the number of terminator bits ModeParser peeks.
	 */
	static final int[] MICRO_MODE_BITS      = {3,5,7,9};
	/**
	 * Indexed by version minus one: width of the mode indicator; version 1 has none.
	 */
	static final int[] MICRO_DATA_BITS      = {0,1,2,3};

	/**
	 * One row per Micro QR version; a -1 entry makes the parser reading it stop decoding.
	 */
	static final int[][] MICRO_CHAR_COUNT_BITS = {
			{3, -1, -1, -1}, {4, 3, -1, -1}, {5, 4, 4, 3}, {6, 5, 5, 4}};

	/**
	 * Rows cover versions 1–9, 10–26 and 27 upward, as chosen by getCharCountBits.
	 */
	static final int[][] CHAR_COUNT_BITS = {
			{10, 9, 8, 8}, {12, 11, 16, 10}, {14, 13, 16, 12}};
	/**
	 * The four entries of a row become a parser's lengthBits fields in order.
	 */
	static final public int[][] BLOCK_TABLE  = {
			{4, 3, 3, 2}, // 1
			{5, 5, 4, 3}, // 2
			{6, 5, 5, 4}, // 3
			{7, 6, 5, 5}, // 4
			{7, 6, 6, 5}, // 5
			{5, 5, 4, 3}, // 6
			{6, 5, 5, 4}, // 7
			{7, 6, 5, 5}, // 8
			{7, 6, 6, 5}, // 9
			{8, 7, 6, 6}, //10
			{4, 4, 3, 2}, //11
			{6, 5, 5, 4}, //12
			{7, 6, 5, 5}, //13
			{7, 6, 6, 5}, //14
			{8, 7, 6, 6}, //15
			{8, 7, 7, 6}, //16
			{5, 5, 4, 3}, //17
			{6, 6, 5, 5}, //18
			{7, 6, 6, 5}, //19
			{7, 7, 6, 6}, //20
			{8, 7, 7, 6}, //21
			{8, 8, 7, 7}, //22
			{7, 6, 6, 5}, //23
			{7, 7, 6, 5}, //24
			{8, 7, 7, 6}, //25
			{8, 7, 7, 6}, //26
			{9, 8, 7, 7}, //27
			{7, 6, 6, 5}, //28
			{8, 7, 6, 6}, //29
			{8, 7, 7, 6}, //30
			{8, 8, 7, 6}, //31
			{9, 8, 8, 7}  //32
	};

	/**
	 * These values are not the parser ids of the mode tables, where numeric is 1.
	 */
	static final class Mode extends EnumBase {
		public final static int NUMERIC = 0;
		public final static int ALPHANUMERIC = 1;
		public final static int BYTE = 2;
		public final static int KANJI = 3;
		private Mode() {};

		static {
			EnumBase.register(new EnumBase.EnumBuilder(Mode.class, Integer.class) {
				{
					add("Numeric", (long) NUMERIC);
					add("AlphaNumeric", (long) ALPHANUMERIC);
					add("Byte", (long) BYTE);
					add("Kanji", (long) KANJI);
				}
			});
		}
	}

	/**
	 * Appends the buffered text to the result, converting it by the ECI value
	 * where needed, and starts a new buffer.
	 *
	 * @param segmentParams which will hold the active/previous segment
	 *
	 */
	static void flushSegment(DecodeState segmentParams) {
		// An empty buffer leaves result and buffer unchanged.
		if (0 == segmentParams.buffer.getLength()) {
			return;
		}
		if (segmentParams.eciValue >= 3 && segmentParams.eciValue != 5) { // ECI values below 3 and 5 are appended as they are
			segmentParams.result.append(EciDecoder.decode(segmentParams.eciValue, segmentParams.buffer.toString()));
			segmentParams.buffer = new msStringBuilder();
		}
		else {
			segmentParams.result.append(segmentParams.buffer.toString());
			segmentParams.buffer = new msStringBuilder();
		}
	}

	/**
	 * Gets the character count bits of the given Micro QR version
	 */
	static int[] getMicroCountBits(int numberOfVersions) {
		// Version 1 maps to row 0; valid versions are 1 to 4.
		return MICRO_CHAR_COUNT_BITS[numberOfVersions-1];
	}

	/**
	 * Gets the given row of the block table
	 */
	static int[] getBlockRow(int b) { return BLOCK_TABLE[b]; }

	/**
	 * This helps acquire the char count bits that will be used during the decoding
	 */
	public static int[] getCharCountBits(int numberOfVersions) {
		// Example: version 10 selects row 1, {12, 11, 16, 10}.
		int version = 0;
		if (9 < numberOfVersions) {
			version = 1;
		}
		if (26 < numberOfVersions) {
			version = 2;
		}
		return CHAR_COUNT_BITS[version];
	}

}
