/*
 * Decodes a string of '0' and '1' characters into text by reading fixed-width codes and mapping
 * them through five lookup tables, switching between the tables as shift and latch codes arrive.
 * decode hands the string to decodeContent, which loops over it. Each pass uses codeLengthFor to
 * take 4 or 5 bits for the current group, then checks in order for a PUNCT zero code (decodeFlg),
 * a byte block (readBinaryBlock), a group change (transition) and finally a table lookup
 * (lookupChar). The group fields live on the instance, while parseHeader builds a fresh
 * DecodeState on each call. When the header matches, consumeCase holds back a leading word and two
 * capital letters, and DecodeState.isValid decides whether the normal text or those held pieces
 * are returned.
 */
package com.aspose.omr.aztec;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.barcode6.OmrException;

import java.util.Iterator;

class AztecDecoder {
	
	/**
	 * Group to return to when a one-symbol shift expires; it starts at 0, which is UPPER. This
	 * field and the next three are not reset by decodeContent, so a second decode on the same
	 * instance starts in whatever group the previous one ended in.
	 */
	private int previousGroup = 0;
	private int currentGroup = 0;
	/**
	 * Copy of shiftCount saved when a new group is entered and put back when a shift expires; 1 is
	 * ShiftLatch.LATCH.
	 */
	private int pendingShift = 1;
	/**
	 * ShiftLatch value of the current group: 0 (SHIFT) sends decoding back to previousGroup after
	 * one symbol, and 1 (LATCH) keeps the group.
	 */
	private int shiftCount = 1;
		/**
		 * Several of these names do not match how the code uses them: PAD_UPPER and PAD_LOWER
		 * (both 0) are shift-to-PUNCT codes, and in UPPER code 28 latches LOWER while code 30
		 * latches DIGIT.
		 */
		private static final int PAD_UPPER = 0;
		private static final int PAD_LOWER = 0;
		private static final int UPPER_BINARY_SHIFT = 28;
		private static final int UPPER_MIXED_LATCH = 29;
		private static final int UPPER_PUNCT_LATCH = 30;
		private static final int LOWER_PUNCT_LATCH = 30;
		private static final int LOWER_MIXED_LATCH = 29;
		private static final int PUNCT_BINARY_LATCH = 31;
		private static final int MIXED_PUNCT_A = 14;
		private static final int MIXED_PUNCT_B = 15;
		private static final int MIXED_BINARY_SHIFT = 28;
		private static final int DIGIT_BINARY_SHIFT = 31;
		/**
		 * readBinaryBlock reads 8 bits per byte and a 5-bit count. When that count is 0 it reads
		 * an 11-bit count instead and adds DIGIT_BINARY_SHIFT (31) to it.
		 */
		private static final int BYTE_BITS = 8;
		private static final int SHORT_LENGTH_BITS = 5;
		private static final int LONG_LENGTH_BITS = 11;
	/**
	 * The five tables are filled once, in the constructor, and are only read after that.
	 */
	private final UpperTable upperTable;
	private final LowerTable lowerTable;
	private final MixedTable mixedTable;
	private final PunctTable punctTable;
	private final DigitTable digitTable;
	
	/**
	 * Only builds the tables; the group fields keep their initial values of UPPER and LATCH.
	 */
	public AztecDecoder() {
		this.upperTable = new UpperTable();
		this.lowerTable = new LowerTable();
		this.mixedTable = new MixedTable();
		this.punctTable = new PunctTable();
		this.digitTable = new DigitTable();
	}

	private String decodeContent(String content) {
		// Below five bits no group can read a single code, so null (not an empty string) comes
		// back.
		if (content == null || content.length() < 5) {
			return null;
		}

		// A one-element array used as an in/out reference. Helpers consume bits from encoded[0],
		// and the loop copies the shortened string back into bitStream after each call.
		String[] encoded = new String[] { content };
		// parseHeader may strip header bits from encoded[0], so bitStream is read only after it
		// returns.
		this.state = parseHeader(encoded);
		String bitStream = encoded[0];

		msStringBuilder result = new msStringBuilder();
		msStringBuilder binaryInput = new msStringBuilder();

		while (true) {
			// Decoding stops once fewer bits remain than one code of the current group needs;
			// leftover bits, such as 3 bits while in a 5-bit group, are dropped.
			int codeBits = codeLengthFor(this.currentGroup);
			if (bitStream.length() < codeBits)
				break;

			encoded[0] = bitStream;
			String bits = takeBits(codeBits, encoded);
			bitStream = encoded[0];

			// Code 0 in PUNCT is handled here, ahead of transition, and is followed by a 3-bit FLG
			// field. If PUNCT was entered by a shift, the shift expires here just as it does after
			// an ordinary symbol.
			if (isPunctTerminator(this.currentGroup, bits)) {
				encoded[0] = bitStream;
				result.append(decodeFlg(encoded));
				bitStream = encoded[0];

				if (this.shiftCount == 0) {
					this.currentGroup = this.previousGroup;
					this.shiftCount = this.pendingShift;
				}
				continue;
			}

			// Code 31 in UPPER, LOWER or MIXED starts a byte block. Group and shift state are left
			// untouched, so a pending shift stays in force for the next code.
			if (isBinaryShiftStart(this.currentGroup, bits)) {
				encoded[0] = bitStream;
				String chunk = readBinaryBlock(encoded);
				bitStream = encoded[0];

				if (!StringHelper.isNullOrEmpty(chunk)) {
					// While the header capture is still running, decoded bytes also pass through
					// consumeCase, which may hold back some or all of them.
					if (this.state.failed) {
						chunk = consumeCase(this.state, chunk);
					}
					result.append(chunk);
				}
				continue;
			}

			// transition takes its four state values as one-element arrays so that it can stay
			// static. They are copied back whether or not a change happened.
			int[] groupRef = { this.previousGroup };
			int[] currentRef = { this.currentGroup };
			int[] pendingRef = { this.pendingShift };
			int[] shiftRef = { this.shiftCount };

			boolean shifted = transition(groupRef, currentRef, pendingRef, shiftRef, bits);

			this.previousGroup = groupRef[0];
			this.currentGroup = currentRef[0];
			this.pendingShift = pendingRef[0];
			this.shiftCount = shiftRef[0];

			// A shift or latch code produces no symbol. Skipping the expiry check below keeps a
			// freshly set shift alive for the next code.
			if (shifted) {
				continue;
			}

			// Every value a group can read is claimed either by its table or by one of the
			// branches above.
			String symbol = lookupChar(this.currentGroup, bits);
			if (symbol != null) {
				if (this.state.failed) {
					symbol = consumeCase(this.state, symbol);
				}
				result.append(symbol);
			}

			// Shift expiry, traced: in a latched UPPER, code 0 moves to PUNCT with pendingShift 1
			// and shiftCount 0. The next code, say 5, emits ": ", and this block then returns to
			// UPPER with shiftCount 1.
			if (this.shiftCount == 0) {
				this.currentGroup = this.previousGroup;
				this.shiftCount = this.pendingShift;
			}
		}

		// An invalid state discards the accumulated result and returns only the held word,
		// space-padded once that word was closed, followed by any letters already read. For
		// example, held "AB" with firstLetter 3 gives " AB C".
		if (!this.state.isValid()) {

			String merged = "";
			if (this.state.pending.getLength() > 0) {
				merged = this.state.pending.toString();
				if (!this.state.firstWord) {
					merged = StringHelper.concat(new String[] { " ", merged, " " });
				}
			}

			if (this.state.firstLetter != 0) {
				merged = StringHelper.concat(new Object[] { merged, TypeUtil.box((char) ('A' + this.state.firstLetter - 1)) });
			}

			if (this.state.secondLetter != 0) {
				merged = StringHelper.concat(new Object[] { merged, TypeUtil.box((char) ('A' + this.state.secondLetter - 1)) });
			}

			// The flags are cleared so the state reads as inactive afterwards; pending and the
			// letters are left as they are.
			this.state.active = false;
			this.state.firstWord = false;
			this.state.failed = false;

			return merged;
		}

		return result.toString();
	}

	/**
	 * Filters decoded text while the header capture runs, in three stages, each resuming where the
	 * previous call stopped. First the leading word up to a space moves into state.pending. Then
	 * the next character must be A–Z and is stored as firstLetter, then the one after as
	 * secondLetter. At that point failed is cleared, so later text no longer comes here. A
	 * non-letter ends the capture, clears active and failed, and returns the text with the held
	 * word and first letter put back in front.
	 */
	private String consumeCase(DecodeState state, String value) {
		if (StringHelper.isNullOrEmpty(value)) {
			return value;
		}

		if (state.firstWord) {
			// Text that arrives with nothing held and does not open with a space has no leading
			// word to capture.
			if (state.pending.getLength() == 0 && value.charAt(0) != ' ') {
				state.firstWord = false;
			} else {
				int idx;
				// A leading space is skipped so the search finds the space that ends the word, not
				// the one that opens it.
				if (state.pending.getLength() == 0 && value.charAt(0) == ' ') {
					idx = 1;
				} else {
					idx = 0;
				}

				// Example: with nothing held, " AB CD" is searched from index 1 and the space at 3
				// is found. " AB" is held and cut to "AB", and "CD" goes on.
				idx = StringHelper.indexOf(value, ' ', idx);
				// With no closing space yet, the whole chunk is held and nothing is emitted, so a
				// word may span several calls.
				if (idx == -1) {
					state.pending.append(value);
					return "";
				}

				state.pending.append(StringHelper.substring(value, 0, idx));
				// Drops the space that opened the word; text is only held here when it began with
				// one.
				state.pending.remove(0, 1);
				state.firstWord = false;

				// Removes the word and its closing space from the text still to be emitted.
				value = StringHelper.remove(value, 0, idx + 1);
			}
		}

		if (StringHelper.isNullOrEmpty(value)) {
			return value;
		}

		// firstLetter stores the letter's alphabet position, so 'C' gives 3; 0 means it has not
		// been read.
		if (state.firstLetter == 0) {
			if (value.charAt(0) >= 'A' && value.charAt(0) <= 'Z') {
				state.firstLetter = value.charAt(0) - 'A' + 1;
			} else {
				// Clearing active makes isValid pass, so decodeContent returns its normal result,
				// with the held word restored here between spaces.
				state.active = false;
				state.failed = false;

				if (state.pending.getLength() > 0) {
					value = StringHelper.concat(new String[] { " ", state.pending.toString(), " ", value });
				}
				return value;
			}

			value = StringHelper.remove(value, 0, 1);
		}

		if (StringHelper.isNullOrEmpty(value)) {
			return value;
		}

		if (state.secondLetter == 0) {
			if (value.charAt(0) >= 'A' && value.charAt(0) <= 'Z') {
				state.secondLetter = value.charAt(0) - 'A' + 1;
			} else {
				state.active = false;
				state.failed = false;

				// The first letter, already taken out of the text, is put back in front of it, after
				// the held word.
				value = StringHelper.concat(new Object[] { TypeUtil.box((char) ('A' + state.firstLetter - 1)), value });

				if (state.pending.getLength() > 0) {
					value = StringHelper.concat(new String[] { " ", state.pending.toString(), " ", value });
				}

				return value;
			}

			value = StringHelper.remove(value, 0, 1);
			// Once both letters are read, isValid requires 1 <= firstLetter <= secondLetter <= 26.
			state.failed = false;
		}

		return value;
	}

	/**
	 * Returns an inactive state unless the string has at least 20 bits and its first 5 bits read
	 * 11101 (29). In that case 10 bits are removed from the front and the state is marked active,
	 * failed and firstWord, which starts the capture in consumeCase.
	 */
	private AztecDecoder.DecodeState parseHeader(String[] bitsRef) {
		AztecDecoder.DecodeState result = new AztecDecoder.DecodeState();

		if (bitsRef[0].length() < 20)
			return result;

		if (IntegerHelper.parseInt(StringHelper.substring(bitsRef[0], 0, 5), 2) != UPPER_MIXED_LATCH) {
			return result;
		}

		if (IntegerHelper.parseInt(StringHelper.substring(bitsRef[0], 0, 5), 2) != UPPER_MIXED_LATCH) {
			return result;
		}

		bitsRef[0] = StringHelper.remove(bitsRef[0], 0, 10);

		result.active = true;
		result.failed = true;
		result.firstWord = true;

		return result;
	}

	// Assembles a decimal value from count 4-bit digit codes
	private static char readBinaryChar(int count, String[] holder) {
		int value = 0;
		for (int k = 0; k < count; k++) {
			String bit = takeBits(4, holder);
			// Digit codes are offset by 2 as in DigitTable, where code 2 is "0". For example,
			// count 2 with bits 0011 0100 gives digits 1 and 2, so value 12.
			int digit = IntegerHelper.parseInt(bit, 2) - 2;
			value = (value * 10) + digit;
		}
		// The cast keeps only the low 16 bits of value.
		return (char) value;
	}

	/**
	 * Reads bits as an unsigned binary number and searches the table of the given group; a group
	 * outside the five Mode values throws.
	 */
	private String lookupChar(int group, String bits) {
		int value = IntegerHelper.parseInt(bits, 2);
		switch (group) {
			case Mode.UPPER:
				return upperTable.lookup(value);

			case Mode.LOWER:
				return lowerTable.lookup(value);
	
			case Mode.MIXED:
				return mixedTable.lookup(value);
	
			case Mode.PUNCT:
				return punctTable.lookup(value);
	
			case Mode.DIGIT:
				return digitTable.lookup(value);
	
			default:
				throw new OmrException("Aztec - Unexpected group");
		}
	}

	/**
	 * Returns true when the code changes the group. Each change first records the old group in
	 * previousGroup and the old shiftCount in pendingShift, then sets the new group and whether it
	 * is a shift or a latch.
	 */
	private static boolean transition(int[] previousGroup, int[] currentGroup, int[] pendingShift, int[] shiftCount,
			String bits) {
		int code = IntegerHelper.parseInt(bits, 2);

		switch (currentGroup[0]) {
			// In UPPER, 0 shifts to PUNCT, 28 latches LOWER, 29 latches MIXED and 30 latches
			// DIGIT. Code 31 never reaches this point because isBinaryShiftStart takes it first.
			case Mode.UPPER:
				switch (code) {
					case PAD_UPPER:
						previousGroup[0] = currentGroup[0];
						currentGroup[0] = Mode.PUNCT;
						pendingShift[0] = shiftCount[0];
						shiftCount[0] = ShiftLatch.SHIFT;
						return true;
	
					case UPPER_BINARY_SHIFT:
						previousGroup[0] = currentGroup[0];
						currentGroup[0] = Mode.LOWER;
						pendingShift[0] = shiftCount[0];
						shiftCount[0] = ShiftLatch.LATCH;
						return true;
	
					case UPPER_MIXED_LATCH:
						previousGroup[0] = currentGroup[0];
						currentGroup[0] = Mode.MIXED;
						pendingShift[0] = shiftCount[0];
						shiftCount[0] = ShiftLatch.LATCH;
						return true;
	
					case UPPER_PUNCT_LATCH:
						previousGroup[0] = currentGroup[0];
						currentGroup[0] = Mode.DIGIT;
						pendingShift[0] = shiftCount[0];
						shiftCount[0] = ShiftLatch.LATCH;
						return true;
				}
				break;

			// In LOWER, 0 shifts to PUNCT, 28 shifts (rather than latches) to UPPER, 29 latches
			// MIXED and 30 latches DIGIT.
			case Mode.LOWER:
				switch (code) {
					case PAD_LOWER:
						previousGroup[0] = currentGroup[0];
						currentGroup[0] = Mode.PUNCT;
						pendingShift[0] = shiftCount[0];
						shiftCount[0] = ShiftLatch.SHIFT;
						return true;
	
					case UPPER_BINARY_SHIFT:
						previousGroup[0] = currentGroup[0];
						currentGroup[0] = Mode.UPPER;
						pendingShift[0] = shiftCount[0];
						shiftCount[0] = ShiftLatch.SHIFT;
						return true;
	
					case LOWER_MIXED_LATCH:
						previousGroup[0] = currentGroup[0];
						currentGroup[0] = Mode.MIXED;
						pendingShift[0] = shiftCount[0];
						shiftCount[0] = ShiftLatch.LATCH;
						return true;
	
					case LOWER_PUNCT_LATCH:
						previousGroup[0] = currentGroup[0];
						currentGroup[0] = Mode.DIGIT;
						pendingShift[0] = shiftCount[0];
						shiftCount[0] = ShiftLatch.LATCH;
						return true;
				}
				break;

			// In MIXED, 0 shifts to PUNCT, 28 latches LOWER, 29 latches UPPER and 30 latches
			// PUNCT.
			case Mode.MIXED:
				switch (code) {
					case PAD_UPPER:
						previousGroup[0] = currentGroup[0];
						currentGroup[0] = Mode.PUNCT;
						pendingShift[0] = shiftCount[0];
						shiftCount[0] = ShiftLatch.SHIFT;
						return true;
	
					case UPPER_BINARY_SHIFT:
						previousGroup[0] = currentGroup[0];
						currentGroup[0] = Mode.LOWER;
						pendingShift[0] = shiftCount[0];
						shiftCount[0] = ShiftLatch.LATCH;
						return true;
	
					case UPPER_MIXED_LATCH:
						previousGroup[0] = currentGroup[0];
						currentGroup[0] = Mode.UPPER;
						pendingShift[0] = shiftCount[0];
						shiftCount[0] = ShiftLatch.LATCH;
						return true;
	
					case UPPER_PUNCT_LATCH:
						previousGroup[0] = currentGroup[0];
						currentGroup[0] = Mode.PUNCT;
						pendingShift[0] = shiftCount[0];
						shiftCount[0] = ShiftLatch.LATCH;
						return true;
				}
				break;

			// In PUNCT only 31 changes group, latching back to UPPER; code 0 is taken earlier by
			// isPunctTerminator.
			case Mode.PUNCT:
				switch (code) {
					case PUNCT_BINARY_LATCH:
						previousGroup[0] = currentGroup[0];
						currentGroup[0] = Mode.UPPER;
						pendingShift[0] = shiftCount[0];
						shiftCount[0] = ShiftLatch.LATCH;
						return true;
				}
				break;

			// DIGIT codes are 4 bits wide: 0 shifts to PUNCT, 14 latches UPPER and 15 shifts to
			// UPPER.
			case Mode.DIGIT:
				switch (code) {
					case PAD_UPPER:
						previousGroup[0] = currentGroup[0];
						currentGroup[0] = Mode.PUNCT;
						pendingShift[0] = shiftCount[0];
						shiftCount[0] = ShiftLatch.SHIFT;
						return true;
	
					case MIXED_PUNCT_A:
						previousGroup[0] = currentGroup[0];
						currentGroup[0] = Mode.UPPER;
						pendingShift[0] = shiftCount[0];
						shiftCount[0] = ShiftLatch.LATCH;
						return true;
	
					case MIXED_PUNCT_B:
						previousGroup[0] = currentGroup[0];
						currentGroup[0] = Mode.UPPER;
						pendingShift[0] = shiftCount[0];
						shiftCount[0] = ShiftLatch.SHIFT;
						return true;
				}
				break;

			default:
				throw new OmrException("Unexpected Group value");
		}

		return false;
	}

	private static boolean isPunctTerminator(int group, String bits) {
		int code = IntegerHelper.parseInt(bits, 2);

		return (group == Mode.PUNCT)
				&& (code == 0);
	}

	/**
	 * Reads a 3-bit count, and 7 throws. A count of 0 yields the single char with code 29. Counts
	 * 1 to 6 read that many 4-bit digit codes through readBinaryChar and yield the char with code
	 * 256 followed by the assembled char. For example, 010 then 0011 0100 gives count 2 and value
	 * 12.
	 */
	private static String decodeFlg(String[] holder) {
		int flg = IntegerHelper.parseInt(takeBits(3, holder), 2);

		if (flg > 6) {
			throw new OmrException("Unexpected FLG value");
		}

		if (flg == 0) {
			return CharHelper.toString((char) 29);
		}

		char value = readBinaryChar(flg, holder);
		return StringHelper.concat(new Object[] { "", TypeUtil.box((char) 256), TypeUtil.box(value) });
	}

	/**
	 * Only UPPER, LOWER and MIXED treat code 31 as a byte block; in PUNCT the same value is the
	 * latch that transition handles.
	 */
	private static boolean isBinaryShiftStart(int group, String bits) {
		if (group != Mode.UPPER && group != Mode.LOWER && group != Mode.MIXED) {
			return false;
		}

		return IntegerHelper.parseInt(bits, 2) == PUNCT_BINARY_LATCH;
	}

	/**
	 * Reads a byte count, then that many 8-bit bytes, each becoming one char with a value from 0
	 * to 255. Count bits 00011 read 3 bytes (24 bits), and 00000 followed by 00000000001 read 1 +
	 * 31 = 32 bytes.
	 */
	private static String readBinaryBlock(String[] bitsRef) {
		// With fewer than 5 bits left nothing is consumed and an empty string comes back.
		if (bitsRef[0].length() < SHORT_LENGTH_BITS)
			return "";

		int count = IntegerHelper.parseInt(takeBits(SHORT_LENGTH_BITS, bitsRef), 2);
		if (count == 0) {
			if (bitsRef[0].length() < LONG_LENGTH_BITS)
				return "";

			count = IntegerHelper.parseInt(takeBits(LONG_LENGTH_BITS, bitsRef), 2)
					+ DIGIT_BINARY_SHIFT;
		}

		String result = "";

		// If the bytes are not all present the block yields an empty string, while the count bits
		// already read stay consumed.
		if (bitsRef[0].length() < count * BYTE_BITS)
			return "";

		for (int i = 0; i < count; i++) {
			String aByte = takeBits(BYTE_BITS, bitsRef);
			result = StringHelper
					.concat(result, CharHelper.toString((char) IntegerHelper.parseInt(aByte, 2)));
		}

		return result;
	}

	/**
	 * Returns the first count characters of holder[0] and leaves the rest in holder[0]; every
	 * reader advances through the stream this way.
	 */
	private static String takeBits(int count, String[] holder) {
		String value = StringHelper.substring(holder[0], 0, count);
		holder[0] = StringHelper.remove(holder[0], 0, count);
		return value;
	}

	/**
	 * Gives one code's width in bits: 4 in DIGIT, 5 in the other groups; an unknown group throws.
	 */
	private static int codeLengthFor(int mode) {
		switch (mode) {
			case Mode.UPPER:
			case Mode.LOWER:
			case Mode.MIXED:
			case Mode.PUNCT:
				return 5;

			case Mode.DIGIT:
				return 4;

			default:
				throw new OmrException("Unexpected CurrentGroup");
		}
	}

	/**
	 * Replaced by each decodeContent call with the result of parseHeader and then updated by
	 * consumeCase; it is public, so it can be inspected after decode returns.
	 */
	public AztecDecoder.DecodeState state;

	/**
	 * Expects a string of '0' and '1' characters and returns null for null or for fewer than five
	 * characters.
	 */
	public String decode(String data) {
		return decodeContent(data);
	}

	/**
	 * Capture state for one decode. active is set once the header matched, failed stays set while
	 * the word and letters are still being taken, and firstWord while the leading word is open.
	 * pending holds that word, and the two letters are stored as positions 1–26, with 0 meaning
	 * unread.
	 */
	public static class DecodeState {
		
		public boolean active = false;
		
		public boolean failed = false;
		
		public boolean firstWord = false;
		
		public msStringBuilder pending = new msStringBuilder();
		
		public int firstLetter = 0;
		
		public int secondLetter = 0;

		/**
		 * An inactive state always passes. An active one passes only once the capture has finished
		 * and 1 <= firstLetter <= secondLetter <= 26, so letters C and A (3 and 1) fail.
		 */
		boolean isValid() {
			if (!this.active) {
				return true;
			}
			if (this.failed) {
				return false;
			}
			if (this.firstLetter < 1 || this.firstLetter > this.secondLetter) {
				return false;
			}
			if (this.secondLetter < 1 || this.secondLetter > 26) {
				return false;
			}

			return true;
		}
	}

	/**
	 * Pairs a code value with the text it decodes to; in PunctTable some texts are two characters
	 * long.
	 */
	private static class CodeEntry {
		public final int code;
		public final String text;

		public CodeEntry(int code, String text) {
			this.code = code;
			this.text = text;
		}
	}

	/**
	 * 4-bit codes 1 to 13 give space, the digits 0–9 (code n gives digit n-2), comma and period;
	 * 0, 14 and 15 are group changes handled earlier.
	 */
	private static class DigitTable {
		private final ObjectList<AztecDecoder.CodeEntry> entries;

		public DigitTable() {
			this.entries = new ObjectList<AztecDecoder.CodeEntry>();
			entries.add(new AztecDecoder.CodeEntry(1, " "));
			entries.add(new AztecDecoder.CodeEntry(2, "0"));
			entries.add(new AztecDecoder.CodeEntry(3, "1"));
			entries.add(new AztecDecoder.CodeEntry(4, "2"));
			entries.add(new AztecDecoder.CodeEntry(5, "3"));
			entries.add(new AztecDecoder.CodeEntry(6, "4"));
			entries.add(new AztecDecoder.CodeEntry(7, "5"));
			entries.add(new AztecDecoder.CodeEntry(8, "6"));
			entries.add(new AztecDecoder.CodeEntry(9, "7"));
			entries.add(new AztecDecoder.CodeEntry(10, "8"));
			entries.add(new AztecDecoder.CodeEntry(11, "9"));
			entries.add(new AztecDecoder.CodeEntry(12, ","));
			entries.add(new AztecDecoder.CodeEntry(13, "."));
		}

		/**
		 * Linear search over the entries; a code missing from the table returns null.
		 */
		public String lookup(int code) {
			Iterator iterator = this.entries.iterator();
			while (iterator.hasNext()) {
				AztecDecoder.CodeEntry code2 = (AztecDecoder.CodeEntry) iterator.next();
				if (code2.code == code) {
					return code2.text;
				}
			}
			return null;
		}
	}

	/**
	 * Codes 1 to 30. Codes 2 to 5 decode to two characters each: CR LF, or a punctuation mark
	 * followed by a space.
	 */
	private static class PunctTable {
		private final ObjectList<AztecDecoder.CodeEntry> entries;

		public PunctTable() {
			this.entries = new ObjectList<AztecDecoder.CodeEntry>();
			entries.add(new AztecDecoder.CodeEntry(1, "\r"));
			entries.add(new AztecDecoder.CodeEntry(2, "\r\n"));
			entries.add(new AztecDecoder.CodeEntry(3, ". "));
			entries.add(new AztecDecoder.CodeEntry(4, ", "));
			entries.add(new AztecDecoder.CodeEntry(5, ": "));
			entries.add(new AztecDecoder.CodeEntry(6, "!"));
			entries.add(new AztecDecoder.CodeEntry(7, "\""));
			entries.add(new AztecDecoder.CodeEntry(8, "#"));
			entries.add(new AztecDecoder.CodeEntry(9, "$"));
			entries.add(new AztecDecoder.CodeEntry(10, "%"));
			entries.add(new AztecDecoder.CodeEntry(11, "&"));
			entries.add(new AztecDecoder.CodeEntry(12, "'"));
			entries.add(new AztecDecoder.CodeEntry(13, "("));
			entries.add(new AztecDecoder.CodeEntry(14, ")"));
			entries.add(new AztecDecoder.CodeEntry(15, "*"));
			entries.add(new AztecDecoder.CodeEntry(16, "+"));
			entries.add(new AztecDecoder.CodeEntry(17, ","));
			entries.add(new AztecDecoder.CodeEntry(18, "-"));
			entries.add(new AztecDecoder.CodeEntry(19, "."));
			entries.add(new AztecDecoder.CodeEntry(20, "/"));
			entries.add(new AztecDecoder.CodeEntry(21, ":"));
			entries.add(new AztecDecoder.CodeEntry(22, ";"));
			entries.add(new AztecDecoder.CodeEntry(23, "<"));
			entries.add(new AztecDecoder.CodeEntry(24, "="));
			entries.add(new AztecDecoder.CodeEntry(25, ">"));
			entries.add(new AztecDecoder.CodeEntry(26, "?"));
			entries.add(new AztecDecoder.CodeEntry(27, "["));
			entries.add(new AztecDecoder.CodeEntry(28, "]"));
			entries.add(new AztecDecoder.CodeEntry(29, "{"));
			entries.add(new AztecDecoder.CodeEntry(30, "}"));
		}

		/**
		 * Same search as in DigitTable, but the iterator is also disposed on every exit when it
		 * implements IDisposable.
		 */
		public String lookup(int code) {
			Iterator iterator = this.entries.iterator();
			try {
				while (iterator.hasNext()) {
					AztecDecoder.CodeEntry code2 = (AztecDecoder.CodeEntry) iterator.next();
					if (code2.code == code) {
						return code2.text;
					}
				}
				return null;
			} finally {
				if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}
	}

	/**
	 * Codes 2 to 14 give control chars 1 to 13 (code n gives char n-1), 15 to 19 give chars 27 to
	 * 31, 20 to 26 give symbols, and 27 gives char 127.
	 */
	private static class MixedTable {
		private final ObjectList<AztecDecoder.CodeEntry> entries;

		public MixedTable() {
			this.entries = new ObjectList<AztecDecoder.CodeEntry>();
			entries.add(new AztecDecoder.CodeEntry(1, " "));
			entries.add(new AztecDecoder.CodeEntry(2, CharHelper.toString((char) 1)));
			entries.add(new AztecDecoder.CodeEntry(3, CharHelper.toString((char) 2)));
			entries.add(new AztecDecoder.CodeEntry(4, CharHelper.toString((char) 3)));
			entries.add(new AztecDecoder.CodeEntry(5, CharHelper.toString((char) 4)));
			entries.add(new AztecDecoder.CodeEntry(6, CharHelper.toString((char) 5)));
			entries.add(new AztecDecoder.CodeEntry(7, CharHelper.toString((char) 6)));
			entries.add(new AztecDecoder.CodeEntry(8, CharHelper.toString((char) 7)));
			entries.add(new AztecDecoder.CodeEntry(9, CharHelper.toString((char) 8)));
			entries.add(new AztecDecoder.CodeEntry(10, CharHelper.toString((char) 9)));
			entries.add(new AztecDecoder.CodeEntry(11, CharHelper.toString((char) 10)));
			entries.add(new AztecDecoder.CodeEntry(12, CharHelper.toString((char) 11)));
			entries.add(new AztecDecoder.CodeEntry(13, CharHelper.toString((char) 12)));
			entries.add(new AztecDecoder.CodeEntry(14, CharHelper.toString((char) 13)));
			entries.add(new AztecDecoder.CodeEntry(15, CharHelper.toString((char) 27)));
			entries.add(new AztecDecoder.CodeEntry(16, CharHelper.toString((char) 28)));
			entries.add(new AztecDecoder.CodeEntry(17, CharHelper.toString((char) 29)));
			entries.add(new AztecDecoder.CodeEntry(18, CharHelper.toString((char) 30)));
			entries.add(new AztecDecoder.CodeEntry(19, CharHelper.toString((char) 31)));
			entries.add(new AztecDecoder.CodeEntry(20, "@"));
			entries.add(new AztecDecoder.CodeEntry(21, "\\"));
			entries.add(new AztecDecoder.CodeEntry(22, "^"));
			entries.add(new AztecDecoder.CodeEntry(23, "_"));
			entries.add(new AztecDecoder.CodeEntry(24, "`"));
			entries.add(new AztecDecoder.CodeEntry(25, "|"));
			entries.add(new AztecDecoder.CodeEntry(26, "~"));
			entries.add(new AztecDecoder.CodeEntry(27, CharHelper.toString((char) 127)));
		}

		public String lookup(int code) {
			Iterator iterator = this.entries.iterator();
			try {
				while (iterator.hasNext()) {
					AztecDecoder.CodeEntry code2 = (AztecDecoder.CodeEntry) iterator.next();
					if (code2.code == code) {
						return code2.text;
					}
				}
				return null;
			} finally {
				if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}
	}

	/**
	 * Code 1 is a space and codes 2 to 27 give 'a' to 'z', so code n gives 'a' + n - 2.
	 */
	private static class LowerTable {
		private final ObjectList<AztecDecoder.CodeEntry> entries;

		public LowerTable() {
			this.entries = new ObjectList<AztecDecoder.CodeEntry>();
			entries.add(new AztecDecoder.CodeEntry(1, " "));
			entries.add(new AztecDecoder.CodeEntry(2, "a"));
			entries.add(new AztecDecoder.CodeEntry(3, "b"));
			entries.add(new AztecDecoder.CodeEntry(4, "c"));
			entries.add(new AztecDecoder.CodeEntry(5, "d"));
			entries.add(new AztecDecoder.CodeEntry(6, "e"));
			entries.add(new AztecDecoder.CodeEntry(7, "f"));
			entries.add(new AztecDecoder.CodeEntry(8, "g"));
			entries.add(new AztecDecoder.CodeEntry(9, "h"));
			entries.add(new AztecDecoder.CodeEntry(10, "i"));
			entries.add(new AztecDecoder.CodeEntry(11, "j"));
			entries.add(new AztecDecoder.CodeEntry(12, "k"));
			entries.add(new AztecDecoder.CodeEntry(13, "l"));
			entries.add(new AztecDecoder.CodeEntry(14, "m"));
			entries.add(new AztecDecoder.CodeEntry(15, "n"));
			entries.add(new AztecDecoder.CodeEntry(16, "o"));
			entries.add(new AztecDecoder.CodeEntry(17, "p"));
			entries.add(new AztecDecoder.CodeEntry(18, "q"));
			entries.add(new AztecDecoder.CodeEntry(19, "r"));
			entries.add(new AztecDecoder.CodeEntry(20, "s"));
			entries.add(new AztecDecoder.CodeEntry(21, "t"));
			entries.add(new AztecDecoder.CodeEntry(22, "u"));
			entries.add(new AztecDecoder.CodeEntry(23, "v"));
			entries.add(new AztecDecoder.CodeEntry(24, "w"));
			entries.add(new AztecDecoder.CodeEntry(25, "x"));
			entries.add(new AztecDecoder.CodeEntry(26, "y"));
			entries.add(new AztecDecoder.CodeEntry(27, "z"));
		}

		public String lookup(int code) {
			Iterator iterator = this.entries.iterator();
			try {
				while (iterator.hasNext()) {
					AztecDecoder.CodeEntry code2 = (AztecDecoder.CodeEntry) iterator.next();
					if (code2.code == code) {
						return code2.text;
					}
				}
				return null;
			} finally {
				if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}
	}

	/**
	 * Code 1 is a space and codes 2 to 27 give 'A' to 'Z'; code 4, for example, gives "C".
	 */
	private static class UpperTable {
		private final ObjectList<AztecDecoder.CodeEntry> entries;

		public UpperTable() {
			this.entries = new ObjectList<AztecDecoder.CodeEntry>();
			entries.add(new AztecDecoder.CodeEntry(1, " "));
			entries.add(new AztecDecoder.CodeEntry(2, "A"));
			entries.add(new AztecDecoder.CodeEntry(3, "B"));
			entries.add(new AztecDecoder.CodeEntry(4, "C"));
			entries.add(new AztecDecoder.CodeEntry(5, "D"));
			entries.add(new AztecDecoder.CodeEntry(6, "E"));
			entries.add(new AztecDecoder.CodeEntry(7, "F"));
			entries.add(new AztecDecoder.CodeEntry(8, "G"));
			entries.add(new AztecDecoder.CodeEntry(9, "H"));
			entries.add(new AztecDecoder.CodeEntry(10, "I"));
			entries.add(new AztecDecoder.CodeEntry(11, "J"));
			entries.add(new AztecDecoder.CodeEntry(12, "K"));
			entries.add(new AztecDecoder.CodeEntry(13, "L"));
			entries.add(new AztecDecoder.CodeEntry(14, "M"));
			entries.add(new AztecDecoder.CodeEntry(15, "N"));
			entries.add(new AztecDecoder.CodeEntry(16, "O"));
			entries.add(new AztecDecoder.CodeEntry(17, "P"));
			entries.add(new AztecDecoder.CodeEntry(18, "Q"));
			entries.add(new AztecDecoder.CodeEntry(19, "R"));
			entries.add(new AztecDecoder.CodeEntry(20, "S"));
			entries.add(new AztecDecoder.CodeEntry(21, "T"));
			entries.add(new AztecDecoder.CodeEntry(22, "U"));
			entries.add(new AztecDecoder.CodeEntry(23, "V"));
			entries.add(new AztecDecoder.CodeEntry(24, "W"));
			entries.add(new AztecDecoder.CodeEntry(25, "X"));
			entries.add(new AztecDecoder.CodeEntry(26, "Y"));
			entries.add(new AztecDecoder.CodeEntry(27, "Z"));
		}

		public String lookup(int code) {
			Iterator iterator = this.entries.iterator();
			try {
				while (iterator.hasNext()) {
					AztecDecoder.CodeEntry code2 = (AztecDecoder.CodeEntry) iterator.next();
					if (code2.code == code) {
						return code2.text;
					}
				}
				return null;
			} finally {
				if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}
	}

	/**
	 * Int constants for the five groups, registered with EnumBase under names; the decoder
	 * compares them as plain ints, with 0 as the starting group.
	 */
	private final static class Mode extends EnumBase {
		public static final int UPPER = 0;
		public static final int LOWER = 1;
		public static final int MIXED = 2;
		public static final int PUNCT = 3;
		public static final int DIGIT = 4;

		static {
			com.aspose.omr.System.EnumBase.register(new EnumBase.EnumBuilder(Mode.class, Integer.class) {
				{
					add("Upper", 0L);
					add("Lower", 1L);
					add("Mixed", 2L);
					add("Punct", 3L);
					add("Digit", 4L);
				}
			});
		}
	}

	/**
	 * SHIFT (0) makes decodeContent return to previousGroup after one symbol, and LATCH (1) keeps
	 * the new group.
	 */
	private final static class ShiftLatch extends EnumBase {
		public static final int SHIFT = 0;
		public static final int LATCH = 1;

		static {
			com.aspose.omr.System.EnumBase.register(new EnumBase.EnumBuilder(ShiftLatch.class, Integer.class) {
				{
					add("Shift", 0L);
					add("Latch", 1L);
				}
			});
		}
	}
}
