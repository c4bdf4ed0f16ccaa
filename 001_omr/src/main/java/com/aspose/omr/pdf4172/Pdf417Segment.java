/*
 * Turns a string into PDF417 codewords using Numeric, Text or Byte compaction. The constructor
 * picks the mode from the content: all digits becomes NUMERIC, all printable chars become TEXT,
 * and only other content, including whitespace-only text, keeps the requested mode. encode then
 * hands the whole text to one compactor, or, for AUTO, splits it into runs measured by
 * numericRunLength, textRunLength and byteRunLength and encodes each run with its own compactor.
 * In every compactor, ESCAPE_CHAR followed by one more char is an ECI pair whose second char's
 * code encodeEci writes as ECI codewords, while a lone ESCAPE_CHAR in the last position is plain
 * data. The nested compactors hold no state apart from the text code tables, which are built on
 * first use.
 */
package com.aspose.omr.pdf4172;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.MarkerAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode4.DataMode;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.barcode8.TextUtils;
import com.aspose.omr.exceptions3.OmrArgumentException;
import com.aspose.omr.exceptions3.OmrException;

import java.util.Iterator;

public class Pdf417Segment {
	/**
	 * Never null, because the constructor replaces a null argument with the empty string, so every
	 * encoder can call length() and charAt() without checks.
	 */
	private final String text;
	/**
	 * Set by resolveMode during construction and read by encode to pick the compactor.
	 */
	protected DataMode mode;
	/**
	 * When true, the Numeric and Text compactors run the text through TextUtils.unescapeText
	 * before encoding; Byte compaction never receives it.
	 */
	protected boolean prefixFlag;
	/**
	 * Starts an ECI pair, but isEscapeAt counts it only when another char follows; that next
	 * char's numeric code is the ECI value encodeEci writes.
	 */
	public static final char ESCAPE_CHAR = '\u0101';
	
	public Pdf417Segment(String text, DataMode mode, boolean prefixFlag) {
		String value = text;
		if (value == null) {
			value = "";
		}
		
		this.text = value;
		this.resolveMode(mode);
		this.prefixFlag = prefixFlag;
	}
	
	public DataMode getMode() {
		return this.mode;
	}
	
	/**
	 * TEXT validates first, so a non-printable char fails with its index before any encoding;
	 * NUMERIC validates inside NumericCompaction, and every mode other than AUTO, NUMERIC and TEXT
	 * falls through to byte compaction.
	 */
	public CodewordBuffer encode() {
		switch (this.mode) {
		    case AUTO:
		        return this.encodeSegments(this.text);
		    case NUMERIC:
		        return NumericCompaction.encode(this.text, this.prefixFlag);
		    case TEXT:
		        validateText(this.text);
		        return TextCompaction.encode(this.text, this.prefixFlag);
		    default:
		        return ByteCompaction.encode(this.text);
		}
	}
	
	/**
	 * The upper bound excludes the last index so a counted escape always has a value char after
	 * it; a trailing ESCAPE_CHAR, or any negative index, gives false and is treated as data.
	 */
	private static boolean isEscapeAt(String text, int index) {
		if ((index < 0)
			|| (index >= (text.length() - 1))) {
			return false;
		}
		
		return (text.charAt(index) == ESCAPE_CHAR);
	}
	
	/**
	 * Skips each escape pair as a unit so its value char, which may have any code, is not checked;
	 * the first other char failing TextSegmenter.isPrintable raises OmrException naming the char
	 * and its index.
	 */
	private static void validateText(String text) {
		for (int i = 0; i < text.length(); i++) {
			if (isEscapeAt(text, i)) {
				i++;
				continue;
			}
			
			if (!TextSegmenter.isPrintable(text.charAt(i))) {
				throw new OmrException(StringHelper.concat(new Object[]{"Unsupported char in Text mode: ", TypeUtil.boxChar(text.charAt(i)), " at index ", IntHelper.box(i)}));
			}
		}
	}
	
	/**
	 * Expects an escape pair at positions 0 and 1 and reads only the value char; values below 900
	 * give two codewords, 927 and the value itself.
	 */
	private static CodewordBuffer encodeEci(String text) {
		CodewordBuffer output = new CodewordBuffer();
		
		if (text.charAt(1) < 900) {
			output.addItem(Integer.valueOf(927));
			output.addItem(Integer.valueOf(text.charAt(1)));
		} else if (text.charAt(1) < 810900) {
			output.addItem(Integer.valueOf(926));
			output.addItem(Integer.valueOf(((text.charAt(1) / 900) - 1)));
			output.addItem(Integer.valueOf((((int) text.charAt(1)) % 900)));
		} else {
			output.addItem(Integer.valueOf(925));
			output.addItem(Integer.valueOf(((int) text.charAt(1)) - 810900));
		}
		
		return output;
	}

    /**
     * Walks the text left to right and at each index prefers a numeric run of at least 13 chars,
     * then a text run of at least 5, otherwise takes the byte run up to where one of those begins.
     * The byte run starting at index checks the same two thresholds that just failed, so it counts
     * at least one char, index always advances and the loop ends.
     */
    protected CodewordBuffer encodeSegments(String text) {
        CodewordBuffer output = new CodewordBuffer();

        // For a one-char text byteRunLength is always 1, whatever the char, so such input goes out
        // as a single 913 byte shift instead of a latched segment.
        if ((text.length() == 1) && (byteRunLength(text, 0) == 1)) {
            CodewordBuffer shiftOutput = ByteCompaction.encodeShiftByte(text);
            if (shiftOutput != null) output.addRange(shiftOutput);
            return output;
        }

        int index = 0;
        while (index < text.length()) {
            int numericRun = numericRunLength(text, index);
            if (numericRun >= 13) {
                // Numeric runs may contain escape pairs after their first 13 digits;
                // NumericCompaction writes those as ECI codewords and puts the 902 latch before
                // the first digits.
                output.addRange(NumericCompaction.encode(StringHelper.substring(text, index, numericRun), this.prefixFlag));
                index += numericRun;
                continue;
            }

            int textRun = textRunLength(text, index);
            if (textRun >= 5) {
                // The last argument asks for a leading 900 latch only when something was encoded
                // before this run; a text run at index 0 gets no latch.
                output.addRange(TextCompaction.encodeWithPrefix(StringHelper.substring(text, index, textRun), this.prefixFlag, index != 0));
                index += textRun;
                continue;
            }

            int byteRun = byteRunLength(text, index);
            if (0 < byteRun) {
                String segment = StringHelper.substring(text, index, byteRun);
                index += byteRun;
                // ByteCompaction puts its own 901 or 924 latch in front of each byte part it
                // writes.
                output.addRange(ByteCompaction.encode(segment));
            }
        }
        return output;
    }

    /**
     * Counts consecutive digits from startIndex and stops at the first other char. An escape pair
     * is absorbed, as two chars, only when the digits since the previous pair number 13 or more,
     * so 13 digits, a pair and 5 digits give 20, while 12 digits followed by a pair give 12 and a
     * pair at startIndex gives 0.
     */
    private int numericRunLength(String text, int startIndex) {
        int count = 0;
        int run = 0;
        for (int i = startIndex; i < text.length(); i++) {
            if (isEscapeAt(text, i)) {
                if (run < 13) return count;

                count += 2;
                run = 0;
                i++;
                continue;
            }

            if (!isDigit(text.charAt(i))) return count;
            count++;
            run++;
        }
        return count;
    }

    /**
     * Counts the chars Text compaction can take from startIndex, counting an escape pair as two. A
     * non-printable char is accepted only after at least 5 counted chars and only when
     * byteRunLength there is 1, meaning a text run, a numeric run or the end of the text follows
     * right after it; compactTokens later sends such a char as a 913 byte shift.
     */
    private int textRunLength(String text, int startIndex) {
        int count = 0;
        for (int i = startIndex; i < text.length(); i++) {
            // Checked at every position, so digits inside a text run are handed over as soon as 13
            // of them lie ahead: "ABCDE" followed by 13 digits gives 5.
            if (numericRunLength(text, i) >= 13) return count;

            if (isEscapeAt(text, i)) {
                count += 2;
                i++;
                continue;
            }

            if (isPrintable(text.charAt(i))) {
                count++;
            } else {
                if ((count < 5) || (byteRunLength(text, i) != 1)) return count;
                count++;
            }
        }
        return count;
    }

    /**
     * Counts chars from startIndex until a position where a text run of at least 5 or a numeric
     * run of at least 13 begins; escape pairs count as two and never end the run, and both run
     * lengths are recomputed at every position.
     */
    private int byteRunLength(String text, int startIndex) {
        int count = 0;
        for (int i = startIndex; i < text.length(); i++) {
            if (isEscapeAt(text, i)) {
                count++;
                i++;
                count++;
                continue;
            }

            // Stops before the char where encodeSegments would start a text or numeric run, so the
            // byte run never takes that char.
            if ((textRunLength(text, i) >= 5) || (numericRunLength(text, i) >= 13)) return count;
            count++;
        }
        return count;
    }

	/**
	 * NUMERIC is tested first because every digit is also printable, so all-digit text would
	 * otherwise be classed as TEXT.
	 */
	private void resolveMode(DataMode mode) {
		if (isNumeric(text)) {
			this.mode = DataMode.NUMERIC;
		} else if (isText(text)) {
			this.mode = DataMode.TEXT;
		} else {
			this.mode = mode;
		}
	}

    /**
     * False for null, empty or whitespace-only text through isEmpty; otherwise every char must be
     * an ASCII digit, so text holding an escape pair is never numeric here.
     */
    protected static boolean isNumeric(String text) {
        if (isEmpty(text)) {
            return false;
        }

        char[] items = StringHelper.toCharArray(text);
        for (char item : items) {
            if (!isDigit(item)) {
                return false;
            }
        }

        return true;
    }

    private static boolean isDigit(char c) {
        if ((c < '0') || (c > '9')) {
            return false;
        }

        return true;
    }

    /**
     * Same emptiness rule as isNumeric, then each char must pass isPrintable, so " ab" is text but
     * "   " is not.
     */
    protected static boolean isText(String text) {
        if (isEmpty(text)) {
            return false;
        }

        char[] items = StringHelper.toCharArray(text);
        for (char item : items) {
            if (!isPrintable(item)) {
                return false;
            }
        }

        return true;
    }
    
    /**
     * Printable means ASCII space through tilde plus tab, line feed and carriage return; DEL,
     * other control chars, anything above 126 and ESCAPE_CHAR itself are not printable.
     */
    private static boolean isPrintable(char c) {
        if ((c >= ' ') && (c < '\u007f')) {
            return true;
        }

        switch (c) {
            case '\t':
            case '\n':
            case '\r':
                return true;
        }
        return false;
    }
    
	public static boolean isEmpty(String str) {
		// Treats a string as empty when StringHelper.trim leaves nothing, so whitespace-only text
		// counts as empty.
		return ((str == null) || (StringHelper.trim(str).length() == 0));
	}
    
    // TEXT COMPACTION
    static class TextCompaction {
        /**
         * Used for whole-text TEXT mode: no leading 900 is written and the submode starts at
         * Upper.
         */
        public static CodewordBuffer encode(String text, boolean prefixFlag) {
            return encodeWithPrefix(text, prefixFlag, false);
        }

        /**
         * startMode 1 is the ALPHA flag, the Upper submode assumed at the start of every text run,
         * including one entered after a 900 latch.
         */
        public static CodewordBuffer encodeWithPrefix(String text, boolean prefixFlag, boolean noClearPrefix) {
            return encodeWithFlags(text, prefixFlag, noClearPrefix, 1);
        }

        /**
         * The optional 900 is inserted after compactTokens has packed the values, so it stands as
         * its own codeword instead of being combined with a neighbour.
         */
        public static CodewordBuffer encodeWithFlags(String text, boolean prefixFlag, boolean noClearPrefix, int startMode) {
            String finalText = text;

            // Prepare text if segment may contain escape sequences
            if (prefixFlag) {
                finalText = TextUtils.unescapeText(finalText);
            }

            // We split the text into tokens sharing a submode; escape pairs become ECI tokens
            // and non-printable characters become byte shift tokens
            ObjectList<TextToken> tokens = tokenize(finalText);

            // We use tokens to generate the codewords
            CodewordBuffer output = compactTokens(tokens, startMode);

            if (noClearPrefix) {
                output.insertItem(0, Integer.valueOf(900));
            }

            return output;
        }

        /**
         * Cuts the text into tokens, each a longest prefix whose chars share at least one submode
         * flag, keeping the AND of their flags as the token's submode. For example "ab CD" gives
         * "ab " as LOWER, since space carries the LOWER flag too, then "CD" as ALPHA.
         */
        private static ObjectList<TextToken> tokenize(String text) {
            ObjectList<TextToken> output = new ObjectList<TextToken>();

            while (!"".equals(text)) {
                int submode = submodeOf(text.charAt(0));

                // An escape char in the last position has no value char and is sent as a byte
                if ((submode == TextSubmodeFlags.ECI) && !isEscapeAt(text, 0)) {
                    submode = TextSubmodeFlags.SHIFT_TO_BYTE;
                }

                if (submode == TextSubmodeFlags.ECI) {
                    output.addItem(new TextToken(StringHelper.substring(text, 0, 2), TextSubmodeFlags.ECI));
                    text = StringHelper.remove(text, 0, 2);
                    continue;
                }

                if (submode == TextSubmodeFlags.SHIFT_TO_BYTE) {
                    output.addItem(new TextToken(StringHelper.substring(text, 0, 1), TextSubmodeFlags.SHIFT_TO_BYTE));
                    text = StringHelper.remove(text, 0, 1);
                    continue;
                }

                if (text.length() == 1) {
                    output.addItem(new TextToken(text, submode));
                    text = "";
                    continue;
                }

                // Scans while the running AND stays non-zero; an ECI or SHIFT_TO_BYTE char shares
                // no bit with the four table flags, so it always ends the current token.
                int index = 0;
                while (index < text.length()) {
                    // At the last char a match must be taken in before cutting, because no later
                    // char remains to stop on; a mismatch there cuts before it.
                    boolean partialMatch = index == text.length() - 1;
                    int nextSubmode = submodeOf(text.charAt(index));
                    boolean match = (nextSubmode & submode) != 0;

                    if (match) {
                        submode = (nextSubmode & submode);
                    }

                    if (match && !partialMatch) {
                        index++;
                        continue;
                    }

                    if (match && partialMatch) {
                        index++;
                    }

                    // index is at least 1 here because the first char always matches its own
                    // flags, so every pass removes at least one char and the outer loop ends.
                    String front = StringHelper.substring(text, 0, index);
                    text = StringHelper.remove(text, 0, index);
                    output.addItem(new TextToken(front, submode));
                    break;
                }
            }

            // Alpha tokens longer than one char that follow Lower, or Punctuation after Lower,
            // are split into single-char tokens
            for (int i = 0; i < output.size(); i++) {
                if (i == (output.size() - 1)) {
                    continue;
                }

                TextToken previousToken = (i > 0) ? output.getItem(i - 1) : null;
                TextToken currentToken = output.getItem(i);
                TextToken nextToken = output.getItem(i + 1);

                // The submode comparisons are exact, so a token whose flags include LOWER together
                // with others does not trigger the split. After splitting, each Upper char is its
                // own one-char token, which compactTokens treats as a shift instead of a latch.
                boolean singleShift = (currentToken.submode == TextSubmodeFlags.LOWER) && (nextToken.submode == TextSubmodeFlags.ALPHA) && (nextToken.text.length() > 1);
                boolean doubleAlpha = (previousToken != null) && (previousToken.submode == TextSubmodeFlags.LOWER) && (currentToken.submode == TextSubmodeFlags.PUNCTUATION) && (nextToken.submode == TextSubmodeFlags.ALPHA) && (nextToken.text.length() > 1);

                if (!singleShift && !doubleAlpha) {
                    continue;
                }

                char[] characters = StringHelper.toCharArray(nextToken.text);

                output.removeAt(i + 1);

                // Inserting in reverse at i + 1 restores the original char order; the loop then
                // reaches the first new single-char token, which triggers nothing further.
                for (int j = characters.length - 1; j >= 0; j--) {
                    output.insertItem(i + 1, new TextToken(CharHelper.toString(characters[j]), TextSubmodeFlags.ALPHA));
                }
            }

            return output;
        }

        /**
         * Builds plain base-30 values in interimOutput while TextState tracks the current submode,
         * then packs them in pairs as first * 30 + second. 913 byte shifts and ECI codewords are
         * placed at even positions so the packing loop can copy them unpacked. For "ABC" from
         * Upper the values 0, 1, 2 and a pad 29 pack into 1 and 89.
         */
        private static CodewordBuffer compactTokens(ObjectList<TextToken> tokens, int baseMode) {
            // Built on first use and shared by later calls.
            TextCodeTables codeTables = TextCodeTables.getInstance();
            CodewordBuffer interimOutput = new CodewordBuffer();
            CodewordBuffer output = new CodewordBuffer();
            TextState states = new TextState();
            // previousMode only matters while shiftPending is true; it holds the submode a
            // one-char shift returns to.
            states.previousMode = 0;
            states.currentMode = baseMode;
            states.shiftPending = false;

            for (int i = 0; i < tokens.size(); i++) {
                TextToken item = tokens.getItem(i);
                // Check if it is an ECI
                if (item.submode == TextSubmodeFlags.ECI) {
                    // An odd number of codes is completed with a latch before the ECI
                    if (interimOutput.size() % 2 != 0) {
                        // The defaults keep the current mode with a latch length; they are used
                        // when only ECI or byte tokens follow, and then the current mode fits, so
                        // the first branch below is taken.
                        int nextMode = states.currentMode;
                        int nextLength = 2;
                        int lookForward = i + 1;

                        // Skip ECI and byte shift tokens to find the next text token
                        while ((lookForward < tokens.size()) &&
                                ((tokens.getItem(lookForward).submode == TextSubmodeFlags.SHIFT_TO_BYTE) ||
                                (tokens.getItem(lookForward).submode == TextSubmodeFlags.ECI))) {
                            lookForward++;
                        }

                        // Save the mode of the next token
                        if (lookForward < tokens.size()) {
                            nextMode = tokens.getItem(lookForward).submode;
                            nextLength = tokens.getItem(lookForward).text.length();
                        }

                        // If the next token fits the current mode, latch to Upper, or to Mixed when already in Upper or Lower
                        if ((states.currentMode & nextMode) != TextSubmodeFlags.NONE) {
                            // From Mixed or Punctuation this latches to Upper with 28 or 29; from
                            // Upper or Lower it writes 28 toward Mixed, because transitionCode
                            // asked for a submode that already fits returns -1 and changes
                            // nothing.
                            if ((states.currentMode != TextSubmodeFlags.ALPHA) && (states.currentMode != TextSubmodeFlags.LOWER)) {
                                // Revert to UPPER mode
                                interimOutput.addItem(Integer.valueOf(transitionCode(states, TextSubmodeFlags.ALPHA, 2)));
                            } else {
                                // Revert to MIXED mode
                                interimOutput.addItem(Integer.valueOf(transitionCode(states, TextSubmodeFlags.MIXED, 2)));
                            }
                        } else {
                            // Otherwise the pad is the first transition toward the next token,
                            // chosen by that token's length so a one-char token gets a shift; any
                            // further transitions are written when that token is reached.
                            interimOutput.addItem(Integer.valueOf(transitionCode(states, nextMode, nextLength)));
                        }
                    }

                    // After the optional pad the ECI codeword starts at an even position, which
                    // the packing loop relies on to recognise it.
                    interimOutput.addRange(encodeEci(item.text));
                    // A three-value 926 ECI gets one filler slot, skipped when grouping, to keep
                    // the following values at even positions
                    if (interimOutput.size() % 2 != 0) {
                        interimOutput.addItem(Integer.valueOf(0));
                    }
                }
                else if (item.submode == TextSubmodeFlags.SHIFT_TO_BYTE) {
                    // An odd number of codes is padded with 29
                    if (interimOutput.size() % 2 != 0) {
                        // This pad keeps 913 at an even position; in Punctuation mode 29 is the
                        // value transitionCode uses to latch back to Upper, so only that mode's
                        // state is updated.
                        interimOutput.addItem(Integer.valueOf(29));
                        if (states.currentMode == TextSubmodeFlags.PUNCTUATION) {
                            states.currentMode = TextSubmodeFlags.ALPHA;
                        }
                    }

                    // Tokens of this kind are one char long, so encodeShiftByte returns 913 and
                    // the char's low byte; the null check covers other lengths only.
                    CodewordBuffer byteCharacters = ByteCompaction.encodeShiftByte(item.text);

                    if (byteCharacters == null) {
                        continue;
                    }

                    interimOutput.addRange(byteCharacters);
                }
                else {
                    // We add transition codes until the current mode can contain the current token
                    while ((states.currentMode & item.submode) == TextSubmodeFlags.NONE) {
                        // One call may move only part of the way: from Lower to a three-char Upper
                        // token it writes 28 to Mixed, then 28 again to Upper, so the loop repeats
                        // until the mode fits.
                        interimOutput.add(Integer.valueOf(transitionFor(states, item)));
                    }

                    char[] characters = StringHelper.toCharArray(item.text);

                    // Encode each character in codes
                    for (char character : characters) {
                        // The table is chosen from the token's own flags, not the current mode;
                        // this works because a char listed in several tables has the same code in
                        // each, such as ',' at 13 in Mixed and Punctuation and space at 26 in
                        // Upper, Lower and Mixed.
                        int code = codeTables.lookupCode(item.submode, character);
                        if (code == -1) {
                            throw new OmrArgumentException("The CodeText is not valid for Text Compaction Mode. Try use the binary compaction mode instead.");
                        }
                        interimOutput.add(Integer.valueOf(code));
                    }
                    // We check the pending mode
                    if (states.shiftPending) {
                        // Return to last mode
                        states.currentMode = states.previousMode;
                        // A shift covers one token, and shift tokens are one char long, so the
                        // saved mode comes back after a single code.
                        states.shiftPending = false;
                    }
                }
            }

            // We verify if the total amount of codes is odd
            if (interimOutput.size() % 2 != 0) {
                // Makes the count even so each plain value has a partner in the packing loop
                // below.
                interimOutput.add(Integer.valueOf(29));
            }

            // We group 2 codes in one
            for (int j = 0; j < interimOutput.size(); j += 2) {
                int number;

                // 913 is followed by one raw byte value, and both are copied unchanged.
                if (interimOutput.get(j) == 913) {
                    output.addItem(interimOutput.get(j));
                    output.addItem(interimOutput.get(j + 1));
                    continue;
                }

                if (interimOutput.get(j) == 927 || interimOutput.get(j) == 925) {
                    output.addItem(interimOutput.get(j));
                    output.addItem(interimOutput.get(j + 1));
                    continue;
                }

                // A 926 carries two values plus the filler 0 added after it, so four slots are
                // consumed: this step of 2 plus the loop's own step of 2.
                if (interimOutput.get(j) == 926) {
                    output.addItem(interimOutput.get(j));
                    output.addItem(interimOutput.get(j + 1));
                    output.addItem(interimOutput.get(j + 2));
                    j += 2;
                    continue;
                }

                // Plain values are below 30, so a pair such as 2 and 29 packs to 2 * 30 + 29 = 89,
                // and no pair exceeds 29 * 30 + 29 = 899.
                number = (interimOutput.get(j) * 30);
                number += interimOutput.get(j + 1);
                output.addItem(Integer.valueOf(number));
            }

            return output;
        }

        /**
         * Bit flags rather than exclusive values: a char's submode is the OR of every table
         * holding it and a token keeps the AND of its chars, so tests mask with & and compare with
         * NONE.
         */
        @MarkerAnnotation
        final static class TextSubmodeFlags extends EnumBase {
            public final static int NONE = 0x0000;
            public final static int ALPHA = 0x0001;
            public final static int LOWER = 0x0002;
            public final static int MIXED = 0x0004;
            public final static int PUNCTUATION = 0x0008;
            /**
             * SHIFT_TO_BYTE and ECI are never combined with the four table flags; they mark
             * one-char byte tokens and two-char escape tokens handled outside the base-30 tables.
             */
            public final static int SHIFT_TO_BYTE = 0x0010;
            public final static int ECI = 0x0020;

            private TextSubmodeFlags () { }

            static {
                // Registers each constant's name with EnumBase; the encoding code works with the
                // int values directly.
                register(new EnumBase.Registration(TextSubmodeFlags.class, Integer.class) {
                    {
                        addConstant("None", NONE);
                        addConstant("Alpha", ALPHA);
                        addConstant("Lower", LOWER);
                        addConstant("Mixed", MIXED);
                        addConstant("Punctuation", PUNCTUATION);
                        addConstant("ShiftToByte", SHIFT_TO_BYTE);
                        addConstant("ECI", ECI);
                    }
                });
            }
        }

        /**
         * Four lookup lists, one per text submode, mapping a char to its value in that submode.
         */
        private static class TextCodeTables {
            private ObjectList<TableEntry> alphaTable;
            private ObjectList<TableEntry> lowerTable;
            private ObjectList<TableEntry> mixedTable;
            private ObjectList<TableEntry> punctTable;

            private static class TableEntry {
                public int table;
                public final int code;
                public final char value;

                public TableEntry(int table, int code, char value) {
                    this.table = table;
                    this.code = code;
                    this.value = value;
                }
            }

            private TextCodeTables() {
                buildTables();
            }

            /**
             * Values left out of each table are the ones transitionCode writes: 27 to 29 in Upper
             * and Lower, 25 and 27 to 29 in Mixed, and 29 in Punctuation, so no char shares a
             * value with a transition.
             */
            private void buildTables() {
                alphaTable = new ObjectList<TableEntry>();
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 0, 'A'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 1, 'B'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 2, 'C'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 3, 'D'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 4, 'E'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 5, 'F'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 6, 'G'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 7, 'H'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 8, 'I'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 9, 'J'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 10, 'K'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 11, 'L'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 12, 'M'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 13, 'N'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 14, 'O'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 15, 'P'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 16, 'Q'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 17, 'R'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 18, 'S'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 19, 'T'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 20, 'U'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 21, 'V'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 22, 'W'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 23, 'X'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 24, 'Y'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 25, 'Z'));
                alphaTable.addItem(new TableEntry(TextSubmodeFlags.ALPHA, 26, ' '));

                lowerTable = new ObjectList<TableEntry>();
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 0, 'a'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 1, 'b'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 2, 'c'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 3, 'd'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 4, 'e'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 5, 'f'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 6, 'g'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 7, 'h'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 8, 'i'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 9, 'j'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 10, 'k'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 11, 'l'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 12, 'm'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 13, 'n'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 14, 'o'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 15, 'p'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 16, 'q'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 17, 'r'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 18, 's'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 19, 't'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 20, 'u'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 21, 'v'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 22, 'w'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 23, 'x'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 24, 'y'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 25, 'z'));
                lowerTable.addItem(new TableEntry(TextSubmodeFlags.LOWER, 26, ' '));

                mixedTable = new ObjectList<TableEntry>();
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 0, '0'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 1, '1'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 2, '2'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 3, '3'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 4, '4'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 5, '5'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 6, '6'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 7, '7'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 8, '8'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 9, '9'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 10, '&'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 11, '\r'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 12, '\t'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 13, ','));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 14, ':'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 15, '#'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 16, '-'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 17, '.'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 18, '$'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 19, '/'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 20, '+'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 21, '%'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 22, '*'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 23, '='));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 24, '^'));
                mixedTable.addItem(new TableEntry(TextSubmodeFlags.MIXED, 26, ' '));

                punctTable = new ObjectList<TableEntry>();
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 0, ';'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 1, '<'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 2, '>'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 3, '@'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 4, '['));
                // (char)92 is the backslash; (char)39 at value 28 below is the apostrophe.
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 5, (char)92));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 6, ']'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 7, '_'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 8, '`'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 9, '~'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 10, '!'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 11, '\r'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 12, '\t'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 13, ','));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 14, ':'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 15, '\n'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 16, '-'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 17, '.'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 18, '$'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 19, '/'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 20, '"'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 21, '|'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 22, '*'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 23, '('));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 24, ')'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 25, '?'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 26, '{'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 27, '}'));
                punctTable.addItem(new TableEntry(TextSubmodeFlags.PUNCTUATION, 28, (char)39));
            }

            /**
             * Picks one table by the first of LOWER, MIXED and PUNCTUATION found in submode,
             * falling back to Upper, then searches it linearly; -1 means the char is absent, which
             * compactTokens turns into OmrArgumentException.
             */
            public int lookupCode(int submode, char c) {
                int code = -1;

                ObjectList<TableEntry> codeTable = alphaTable;

                if ((submode & TextSubmodeFlags.LOWER) == TextSubmodeFlags.LOWER) {
                    codeTable = lowerTable;
                }
                else if ((submode & TextSubmodeFlags.MIXED) == TextSubmodeFlags.MIXED) {
                    codeTable = mixedTable;
                }
                else if ((submode & TextSubmodeFlags.PUNCTUATION) == TextSubmodeFlags.PUNCTUATION) {
                    codeTable = punctTable;
                }

                Iterator<TableEntry> iterator = codeTable.getEnumerator();
                try {
                    while (iterator.hasNext()) {
                        TableEntry tEntry = iterator.next();
                        if (tEntry.value == c) {
                            code = tEntry.code;
                            break;
                        }
                    }
                }
                finally {
                    // Disposes the iterator when it implements IDisposable, including when the
                    // search ends early through break.
                    if ((TypeUtil.isInstance(iterator, IDisposable.class))) {
                        ((IDisposable) iterator).dispose();
                    }
                }

                return code;
            }

            private static TextCodeTables instance = null;
            /**
             * Builds the tables on the first call and returns the same instance on later calls.
             */
            public static TextCodeTables getInstance() {
                if (instance == null) {
                    instance = new TextCodeTables();
                }

                return instance;
            }
        }

        /**
         * Mutable submode state passed between compactTokens and transitionCode for the tokens of
         * one call; compactTokens creates a new one each time.
         */
        static class TextState {
            public int previousMode;
            public int currentMode;
            public boolean shiftPending;
        }

        /**
         * text is one or more chars, or a two-char escape pair for ECI; submode is the AND of its
         * chars' flags as computed by tokenize.
         */
        private static class TextToken {
            public final String text;
            public int submode;
            public boolean shifted;

            public TextToken(String text, int submode) {
                this.text = text;
                this.submode = submode;
            }

            @Override
            public String toString() {
                return StringHelper.format("{0} - {1}", new Object[]{TypeUtil.boxInt(submode), text});
            }
        }

        /**
         * The token length picks the transition kind: length 1 allows a one-char shift, any longer
         * token gets a latch.
         */
        private static int transitionFor(TextState state, TextToken token) {
            return transitionCode(state, token.submode, token.text.length());
        }

        /**
         * Writes at most one codeword per call and moves state to the submode that codeword leads
         * to, which may be an intermediate one, so callers repeat until the mode fits. It returns
         * -1 without touching state when the current mode already shares a flag with submode.
         * Branch order matters because submode may hold several flags: from Upper, a ',' token,
         * MIXED and PUNCTUATION, hits the Upper to Mixed latch 28 before any punctuation branch.
         */
        private static int transitionCode(TextState state, int submode, int layer) {
            // Only a one-char token may use a shift, which saves the mode to return to and sets
            // shiftPending.
            boolean isShift = (layer == 1);
            int nextSubmode = submode;
            int value = -1;

            // Nothing to do if the current submode already fits
            if ((state.currentMode & nextSubmode) != TextSubmodeFlags.NONE)
                return value;

            // We check submodes
            boolean isAlpha = (state.currentMode & TextSubmodeFlags.ALPHA) == TextSubmodeFlags.ALPHA;
            boolean isLower = (state.currentMode & TextSubmodeFlags.LOWER) == TextSubmodeFlags.LOWER;
            boolean isMixed = (state.currentMode & TextSubmodeFlags.MIXED) == TextSubmodeFlags.MIXED;
            boolean isPunctuation = (state.currentMode & TextSubmodeFlags.PUNCTUATION) == TextSubmodeFlags.PUNCTUATION;

            boolean nextIsAlpha = (nextSubmode & TextSubmodeFlags.ALPHA) == TextSubmodeFlags.ALPHA;
            boolean nextIsLower = (nextSubmode & TextSubmodeFlags.LOWER) == TextSubmodeFlags.LOWER;
            boolean nextIsMixed = (nextSubmode & TextSubmodeFlags.MIXED) == TextSubmodeFlags.MIXED;
            boolean nextIsPunctuation = (nextSubmode & TextSubmodeFlags.PUNCTUATION) == TextSubmodeFlags.PUNCTUATION;

            // Mixed -> Upper
            if (isMixed && nextIsAlpha) {
                value = 28;
                state.currentMode = TextSubmodeFlags.ALPHA;
                state.shiftPending = false;
            }
            // Punctuation -> Upper
            else if (isPunctuation && nextIsAlpha) {
                value = 29;
                state.currentMode = TextSubmodeFlags.ALPHA;
                state.shiftPending = false;
            }
            // Lower (shift for one char) -> Upper
            else if (isLower && nextIsAlpha && isShift) {
                // previousMode keeps Lower here, so compactTokens restores it after the one
                // shifted char.
                value = 27;
                state.previousMode = state.currentMode;
                state.currentMode = TextSubmodeFlags.ALPHA;
                state.shiftPending = true;
            }
            // Upper -> Lower
            else if (isAlpha && nextIsLower) {
                value = 27;
                state.currentMode = TextSubmodeFlags.LOWER;
                state.shiftPending = false;
            }
            // Mixed -> Lower
            else if (isMixed && nextIsLower) {
                value = 27;
                state.currentMode = TextSubmodeFlags.LOWER;
                state.shiftPending = false;
            }
            // Upper -> Mixed
            else if (isAlpha && nextIsMixed) {
                value = 28;
                state.currentMode = TextSubmodeFlags.MIXED;
                state.shiftPending = false;
            }
            // Lower -> Mixed
            else if (isLower && nextIsMixed) {
                value = 28;
                state.currentMode = TextSubmodeFlags.MIXED;
                state.shiftPending = false;
            }
            // Mixed -> Punctuation
            else if (isMixed && nextIsPunctuation && !isShift) {
                value = 25;
                state.currentMode = TextSubmodeFlags.PUNCTUATION;
                state.shiftPending = false;
            }
            // Upper (shift for one char) -> Punctuation
            else if (isAlpha && nextIsPunctuation && isShift) {
                value = 29;
                state.previousMode = state.currentMode;
                state.currentMode = TextSubmodeFlags.PUNCTUATION;
                state.shiftPending = true;
            }
            // Lower (shift for one char) -> Punctuation
            else if (isLower && nextIsPunctuation && isShift) {
                value = 29;
                state.previousMode = state.currentMode;
                state.currentMode = TextSubmodeFlags.PUNCTUATION;
                state.shiftPending = true;
            }
            // Mixed (shift for one char) -> Punctuation
            else if (isMixed && nextIsPunctuation && isShift) {
                value = 29;
                state.previousMode = state.currentMode;
                state.currentMode = TextSubmodeFlags.PUNCTUATION;
                state.shiftPending = true;
            }
            // Upper -> Mixed, on the way to Punctuation
            else if (isAlpha && nextIsPunctuation && !isShift) {
                // A two-step route: the next call finds Mixed and writes 25 to latch into
                // Punctuation.
                value = 28;
                state.currentMode = TextSubmodeFlags.MIXED;
                state.shiftPending = false;
            }
            // Lower -> Mixed, on the way to Punctuation or Upper
            else if (isLower && (nextIsPunctuation || nextIsAlpha) && !isShift) {
                // From Mixed the next call writes 28 again for an Upper token, or 25 for a
                // Punctuation token.
                value = 28;
                state.currentMode = TextSubmodeFlags.MIXED;
                state.shiftPending = false;
            }
            // Punctuation -> Upper, on the way to Lower or Mixed
            else if (isPunctuation && (nextIsLower || nextIsMixed)) {
                // 29 is the only way out of Punctuation; the next call then writes 27 to reach
                // Lower or 28 to reach Mixed.
                value = 29;
                state.currentMode = TextSubmodeFlags.ALPHA;
                state.shiftPending = false;
            }

            return value;
        }

        /**
         * The ESCAPE_CHAR test must come first, since that char is not printable and would
         * otherwise be classed SHIFT_TO_BYTE. Printable chars get the OR of every submode whose
         * table holds them, so '$' is MIXED and PUNCTUATION and space is ALPHA, LOWER and MIXED;
         * each printable char gets at least one flag.
         */
        private static int submodeOf(char val) {
            // We detect ECI escape char
            if (val == ESCAPE_CHAR) {
                return TextSubmodeFlags.ECI;
            }

            int value = TextSubmodeFlags.NONE;

            // If character is not printable, we add shift to byte mode (which should contain only one code)
            if (!Pdf417Segment.isPrintable(val)) {
                return TextSubmodeFlags.SHIFT_TO_BYTE;
            }

            if (isUpper(val))
                value |= TextSubmodeFlags.ALPHA;

            if (isLower(val))
                value |= TextSubmodeFlags.LOWER;

            if (isMixed(val))
                value |= TextSubmodeFlags.MIXED;

            if (isPunctuation(val))
                value |= TextSubmodeFlags.PUNCTUATION;

            return value;
        }

        /**
         * Space counts as Upper, and as Lower and Mixed too, so a space never forces a transition
         * from those three submodes.
         */
        private static boolean isUpper(char value) {
            if (value == ' ')
                return true;

            if (value >= 65 && value <= 90)
                return true;

            return false;
        }

        private static boolean isLower(char value) {
            if (value == ' ')
                return true;

            if (value >= 97 && value <= 122)
                return true;

            return false;
        }

        /**
         * Must agree with mixedTable, since a char flagged MIXED but missing from that table would
         * make lookupCode return -1 and the encode fail.
         */
        private static boolean isMixed(char value) {
            if (value == ' ')
                return true;

            // # $ % &
            if (value >= 35 && value <= 38)
                return true;

            // * + , - . / and digits
            if (value >= 42 && value <= 57)
                return true;

            // HT CR : = ^
            if (value == 9 || value == 13 || value == 58 || value == 61 || value == 94)
                return true;

            return false;
        }

        /**
         * Must agree with punctTable for the same reason; '$', '*', ',', '-', '.', '/', ':', tab
         * and carriage return are in both this set and isMixed.
         */
        private static boolean isPunctuation(char value) {
            // HT LF CR
            if (value == 9 || value == 10 || value == 13)
                return true;

            // ! " $ '
            if (value == 33 || value == 34 || value == 36 || value == 39)
                return true;

            // _ `
            if (value == 95 || value == 96)
                return true;

            // ( ) * and , - . /
            if ((value >= 40 && value <= 42) || (value >= 44 && value <= 47))
                return true;

            // : ; <
			if (value >= 58 && value <= 60) {
				return true;
			}

			// > ? @
			if (value >= 62 && value <= 64) {
				return true;
			}

			// [ \ ]
			if (value >= 91 && value <= 93) {
				return true;
			}

			// { | } ~
			if (value >= 123 && value <= 126) {
				return true;
			}

			return false;
		}
	}

	// BYTE COMPACTION
	public static class ByteCompaction {
        /**
         * The byte cast keeps only the low 8 bits of each char, so char 0x1FF becomes 255 after
         * masking. Returns null unless the text is exactly one char; otherwise 913 followed by the
         * byte value.
         */
        public static CodewordBuffer encodeShiftByte(String text) {
            ObjectList<Byte> remainder = new ObjectList<Byte>();
            for (int k = 0; k < text.length(); k++) {
                remainder.addItem(Byte.valueOf((byte)(text.charAt(k))));
            }

            if (remainder.size() != 1) {
                return null;
            }

            CodewordBuffer output = new CodewordBuffer();
            output.addItem(Integer.valueOf(913));
            output.addItem(Integer.valueOf(remainder.getItem(0).byteValue() & 0xff));
            return output;
        }

        /**
         * Encodes the chars as bytes between ECI pairs and puts a mode codeword before each byte
         * part: 924 when its last byte run is a whole number of 6-byte groups, otherwise 901.
         * Eight plain bytes give 901, five codewords for the first six bytes, then the last two
         * byte values; twelve give 924 and ten codewords; empty text yields no codewords at all.
         */
        public static CodewordBuffer encode(String text) {
            CodewordBuffer output = new CodewordBuffer();
            CodewordBuffer binaryOutput = new CodewordBuffer();
            ObjectList<Byte> remainder = new ObjectList<Byte>();
            int codeBytes = 1;

            // We get char bytes
            for (int k = 0; k < text.length(); k++) {
                // Check if its a escape sequence character
                if (isEscapeAt(text, k)) {
                    // Encode the bytes collected so far
                    binaryOutput.addRange(encodeBytesPrefixed(remainder.toArray(new Byte[0]), false));
                    // Save if latch to Byte or Byte Shift
                    codeBytes = remainder.size() % 6 == 0 ? 1 : 0;
                    // Append the ECI codes
                    binaryOutput.addRange(encodeEci(StringHelper.substring(text, k, 2)));
                    // We clear all bytes
                    remainder = new ObjectList<Byte>();
                    // Skip the ECI value char
                    k++;

                    // A byte run that is not a multiple of 6 is closed with 901 before the next part
                    if (codeBytes == 0)
                    {
                        // After this flush a later part starts a fresh binaryOutput that gets its
                        // own 901 or 924 at the end; when the run before a pair was a multiple of
                        // 6, including empty, the ECI codes stay in binaryOutput and share the
                        // later prefix.
                        binaryOutput.insertItem(0, Integer.valueOf(901));
                        // Add ECI to output and clear buffer
                        output.addRange(binaryOutput);
                        binaryOutput = new CodewordBuffer();
                    }
                    continue;
                }
                remainder.addItem(Byte.valueOf((byte)(text.charAt(k))));
            }
            if (remainder.size() != 0) {
                binaryOutput.addRange(encodeBytesPrefixed(remainder.toArray(new Byte[0]), false));
                // Without leftover bytes codeBytes keeps the value set at the last ECI pair, or
                // its initial 1 when there was none.
                codeBytes = remainder.size() % 6 == 0 ? 1 : 0;
            }

            if (binaryOutput.size() != 0)
            {
                // Prefix with 924 when the last byte run is a multiple of 6, else with 901
                binaryOutput.insertItem(0, Integer.valueOf(codeBytes != 0 ? 924 : 901));
                output.addRange(binaryOutput);
            }

            return output;
        }

        /**
         * With prefixFlag set, a 924 or 901 latch goes in front by the same multiple-of-6 rule as
         * encode; otherwise the result equals encodeBytes.
         */
        private static CodewordBuffer encodeBytesPrefixed(Byte[] text, boolean prefixFlag) {
            CodewordBuffer output = new CodewordBuffer();
            if (prefixFlag) {
                if ((text.length % 6) == 0) {
                    output.insertItem(0, Integer.valueOf(924));
                } else {
                    output.insertItem(0, Integer.valueOf(901));
                }
            }
            output.addRange(encodeBytes(text));
            return output;
        }

        /**
         * Full 6-byte groups become five codewords each through encodeSixBytes, while fewer than 6
         * bytes, or the tail after the last full group, give one codeword per byte value 0 to 255,
         * so 8 bytes give 5 + 2 = 7 codewords.
         */
        private static CodewordBuffer encodeBytes(Byte[] text) {
            CodewordBuffer output = new CodewordBuffer();

            if (text.length == 0) {
                return output;
            }

            if (text.length < 6) {
                for (byte item : text) {
                    output.add(Integer.valueOf(item & 0xFF));
                }

                return output;
            }

            if ((text.length % 6) == 0) {
                return encodeSixBytes(text);
            } else {
                int multiplyer = text.length / 6;
                ObjectList<Byte> list = new ObjectList<Byte>();
                for (int k = 0; k < multiplyer * 6; k++) {
                    list.addItem(text[k]);
                }

                output = encodeSixBytes(list.toArray(new Byte[0]));
                for (int k = multiplyer * 6; k < text.length; k++) {
                    output.addItem(Integer.valueOf(text[k] & 0xFF));
                }

                return output;
            }
        }

        /**
         * Reads each group as a big-endian number below 2^48, which is less than 900^5, so five
         * base-900 digits always suffice; the double arithmetic is exact because every value stays
         * below 2^53. Bytes 0, 0, 0, 0, 3, 232 give 1000 = 1 * 900 + 100, so the codewords are 0,
         * 0, 0, 1, 100. A null or non-multiple-of-6 input throws OmrException.
         */
        private static CodewordBuffer encodeSixBytes(Byte[] text) {
            // The input should have 6 elements or multiples
            if ((text != null) && ((text.length % 6) == 0)) {
                CodewordBuffer output = new CodewordBuffer();

                for (int k = 0; k < text.length; k += 6) {
                    // We convert each six bytes, read as base 256 digits, into a number
                    long number = TypeUtil.toLong((text[k] & 0xFF) * MathHelper.pow(256.0, 5.0)
                            + (text[k + 1] & 0xFF) * MathHelper.pow(256.0, 4.0)
                            + (text[k + 2] & 0xFF) * MathHelper.pow(256.0, 3.0)
                            + (text[k + 3] & 0xFF) * MathHelper.pow(256.0, 2.0)
                            + (text[k + 4] & 0xFF) * MathHelper.pow(256.0, 1.0)
                            + (text[k + 5] & 0xFF) * MathHelper.pow(256.0, 0.0), 14);

                    // We convert the number into base 900
                    CodewordBuffer result = new CodewordBuffer();
                    long remainder = 0;

					// Digits come out least significant first and are reversed below; a zero group
					// leaves result empty, which the padding turns into five zeros.
					while (number > 0) {
						remainder = (number % 900);
						number /= 900;
						result.add(Integer.valueOf((int) remainder));
					}

                    result.reverse();

                    for (int i = result.size(); i <  5; i++) {
                        result.insertItem(0, Integer.valueOf(0));
                    }

                    for (int j = 0; j < result.size(); j++) {
                        output.add(result.get(j));
                    }
                }

                return output;
            }

            throw new OmrException("PDF417 Encoder - waiting for multiplyer 6.");
        }
    }

	// NUMERIC COMPACTION
	static class NumericCompaction {
        /**
         * Digits per group; each group, with the leading 1 added in encodeChunks, is converted to
         * base 900 on its own.
         */
        private static final int MAX_CHAR_GROUP = 44;

		/**
		 * Always asks for the 902 latch before the first digits.
		 */
		public static CodewordBuffer encode(String text, boolean prefixFlag)
		{
			return encodeWithFlag(text, prefixFlag, true);
		}

		/**
		 * Validation runs on the text as given, before any unescaping. Digits between ECI pairs
		 * are encoded as separate chunks, with each pair's ECI codewords written between them.
		 */
		public static CodewordBuffer encodeWithFlag(String text, boolean prefixFlag, boolean prefixedNumericCompaction)
		{
			validate(text);
			
			// Prepare text if segment may contain escape sequences
			if (prefixFlag) {
				text = TextUtils.unescapeText(text);
			}
			
			CodewordBuffer output = new CodewordBuffer();
			msStringBuilder buffer = new msStringBuilder();
			
			// We parse the text, looking for escape sequences for ECI.
			for (int k = 0; k < text.length(); k++) {
				// Check if its a escape sequence character
				if (isEscapeAt(text, k)) {
					// We process the previous numeric segment
					if (buffer.getLength() != 0) {
						output.addRange(encodeChunk((buffer.toString()), prefixedNumericCompaction));
						// After a pair the next chunk gets 902 only when the chunk just written
						// had a length that is not a multiple of 44: 50 digits then a pair puts
						// 902 before the next digits, 44 digits does not, and an empty buffer
						// leaves the flag unchanged.
						prefixedNumericCompaction = (buffer.getLength() % MAX_CHAR_GROUP == 0 ? false : true);
					}
					// We add the ECI string
					output
							.addRange(encodeEci(StringHelper.substring(text, k, 2)));
					buffer = new msStringBuilder();
					k++;
					continue;
				}
				
				buffer.append(text.charAt(k));
			}
			
			// Process the remaining chunk of number
			if (buffer.getLength() != 0) {
				output.addRange(encodeChunk(buffer.toString(), prefixedNumericCompaction));
			}
			
			return output;
		}
		
		/**
		 * Accepts only digits and escape pairs, skipping each pair's value char; any other char
		 * throws OmrException with the char and its index, using TextSegmenter.isDigit.
		 */
		private static void validate(String text) {
			for (int k = 0; k < text.length(); k++) {
				// Check if its a escape sequence character
				if (isEscapeAt(text, k)) {
					k++;
					continue;
				}
				
				if (!TextSegmenter.isDigit(text.charAt(k))) {
					throw new OmrException(StringHelper.concat(new Object[]{"Unsupported char in Numeric mode: ", TypeUtil.boxChar(text.charAt(k)), " at index ", IntHelper.box(k)}));
				}
			}
        }

		/**
		 * Each group becomes a list of decimal digits with a 1 in front, so leading zeros survive:
		 * "007" becomes 1007, repeated division by 900 gives remainders 107 and 1, and these are
		 * written most significant first as 1, 107.
		 */
		private static CodewordBuffer encodeChunks(ObjectList<String> chunks) {
			CodewordBuffer output = new CodewordBuffer();
			for (int i = 0; i < chunks.size(); i++) {
				CodewordBuffer codewords = new CodewordBuffer();

                String group = chunks.getItem(i);
				CodewordBuffer inputValues = new CodewordBuffer();
				
				for (char character : StringHelper.toCharArray(group)) {
					inputValues.add(Integer.valueOf(character - '0'));
				}

                // A leading 1 keeps leading zeros of the group
                if (inputValues.size() > 0) {
                    inputValues.insertItem(0, Integer.valueOf(1));
                }

				// After reversing, index 0 holds the least significant digit; divideByBase walks
				// from the end, so each division starts from the leading 1.
				inputValues.reverse();
				// Every digit is 0 to 9, so a zero sum means the quotient has reached zero and all
				// base-900 digits have been produced.
				while (inputValues.sum() > 0) {
					int result;
					int[] remainder = {0};
					inputValues = divideByBase(inputValues, 900, remainder);
					result = remainder[0];
					codewords.add(Integer.valueOf(result));
				}
				codewords.reverse();
				for (int j = 0; j < codewords.size(); j++) {
					output.add(codewords.get(j));
				}
			}

            return output;
		}

        /**
         * Splits the digits into groups of 44 from the left plus a shorter last group, so 100
         * digits give 44, 44 and 12; the 902 latch goes in front only when some codeword was
         * produced and the caller asked for it.
         */
        private static CodewordBuffer encodeChunk(String text, boolean prefixedNumericCompaction) {
            ObjectList<String> groups = new ObjectList<String>();

            while (text.length() >= MAX_CHAR_GROUP) {
                groups.addItem(StringHelper.substring(text, 0, MAX_CHAR_GROUP));
                text = StringHelper.remove(text, 0, MAX_CHAR_GROUP);
            }

            // For a digit-only string isEmpty reduces to a length check, so a length that is an
            // exact multiple of 44 adds no empty group.
            if (!Pdf417Segment.isEmpty(text)) {
                groups.addItem(text);
            }

            CodewordBuffer output = encodeChunks(groups);

            if ((output.size() > 0) && prefixedNumericCompaction) {
                output.insertItem(0, Integer.valueOf(902));
            }

            return output;
        }

		/**
		 * Long division of a decimal number by divider: inputValues holds digits least significant
		 * first, the loop takes them from the most significant end, and each step's value is at
		 * most (divider - 1) * 10 + 9, which is 8999 for 900. The final reverse returns the
		 * quotient digits in the same least-significant-first order, and the remainder goes back
		 * through the one-element array.
		 */
		private static CodewordBuffer divideByBase(CodewordBuffer inputValues, int divider, int[] remainder) {
			CodewordBuffer outputValues = new CodewordBuffer();
			int value = 0;
			remainder[0] = 0;
			for (int i = inputValues.size() - 1; i >= 0; i--) {
				value = remainder[0];
				value *= 10;
				value += inputValues.get(i);
				outputValues.add(Integer.valueOf(value / divider));
				remainder[0] = value % divider;
			}
			outputValues.reverse();
			return outputValues;
		}
	}
}
