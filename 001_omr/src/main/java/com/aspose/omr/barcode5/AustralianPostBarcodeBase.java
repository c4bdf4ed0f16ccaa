/*
 * Turns a code text into Code 128 modules in two stages. encode walks the text: selectMode picks a
 * code set, encodeSegment queues latch, FNC4 and SHIFT symbols in an EncodingState, getPendingText
 * flushes them, and appendNextChar adds the character's own symbol value. All symbol values are
 * kept as chars in one StringBuilder, so the check character covers the start symbol and every
 * value after it. Each value is then looked up in codeTable, and the final bar is added. The
 * EncodingState is created fresh for each call and is the only state the steps share.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.CodeSet;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.FlagOptions;

/**
 * Code 128 encoder. The code text is turned into a string whose chars are Code 128 symbol values
 * (0 to 106), then each value into its eleven '1'/'0' modules. 0xCF in the code text is FNC1.
 */
public class AustralianPostBarcodeBase extends BarcodeEncoder {
    /**
     * Code sets as the encoders number them: 1 is A, 2 is B and 3 is C.
     */
    public final static class Codeset extends EnumBase {
        public final static int NONE = 0;
        public final static int A = 1;
        public final static int B = 2;
        public final static int C = 3;

        static {
            EnumBase.register(new EnumBase.EnumBuilder(Codeset.class, Integer.class) {{
                addConstant("None", 0L);
                addConstant("A", 1L);
                addConstant("B", 2L);
                addConstant("C", 3L);
            }});
        }

        private Codeset() {
        }
    }

    /**
     * Gives the code set whose switch character marks a linked composite component.
     */
    public interface CodesetProvider {
        int nextCodeset(int code);
    }

    /**
     * The code set in use, the one the emitted symbols are in, and the switch symbols still to emit.
     */
    public static class EncodingState {
        /**
         * mode is the set chosen for the next character, and lastMode is the set the emitted
         * symbols are already in; when they differ, a latch is still owed.
         */
        private int mode;
        private int lastMode;
        /**
         * Filled by encodeSegment and emptied by getPendingText, which encode appends before the
         * character's own value.
         */
        private final StringBuilder pending = new StringBuilder();

        public int getMode() {
            return this.mode;
        }

        public void setMode(int value) {
            this.mode = value;
        }

        public int getLastMode() {
            return this.lastMode;
        }

        public void setLastMode(int value) {
            this.lastMode = value;
        }
    }

    /**
     * A char of the code text, not a symbol value; in every set it becomes symbol value 102.
     */
    protected static final char FNC1 = 0xCF;
    private static final int SHIFT = 98;
    private static final int FNC1_VALUE = 102;
    private static final int START_A = 103;
    private static final int STOP = 106;

    /**
     * Modules of the symbol values 0 to 106; 106 is the stop without its final two-module bar.
     */
    protected final String[] codeTable = {
            "11011001100", "11001101100", "11001100110", "10010011000", "10010001100", "10001001100", "10011001000", "10011000100",
            "10001100100", "11001001000", "11001000100", "11000100100", "10110011100", "10011011100", "10011001110", "10111001100",
            "10011101100", "10011100110", "11001110010", "11001011100", "11001001110", "11011100100", "11001110100", "11101101110",
            "11101001100", "11100101100", "11100100110", "11101100100", "11100110100", "11100110010", "11011011000", "11011000110",
            "11000110110", "10100011000", "10001011000", "10001000110", "10110001000", "10001101000", "10001100010", "11010001000",
            "11000101000", "11000100010", "10110111000", "10110001110", "10001101110", "10111011000", "10111000110", "10001110110",
            "11101110110", "11010001110", "11000101110", "11011101000", "11011100010", "11011101110", "11101011000", "11101000110",
            "11100010110", "11101101000", "11101100010", "11100011010", "11101111010", "11001000010", "11110001010", "10100110000",
            "10100001100", "10010110000", "10010000110", "10000101100", "10000100110", "10110010000", "10110000100", "10011010000",
            "10011000010", "10000110100", "10000110010", "11000010010", "11001010000", "11110111010", "11000010100", "10001111010",
            "10100111100", "10010111100", "10010011110", "10111100100", "10011110100", "10011110010", "11110100100", "11110010100",
            "11110010010", "11011011110", "11011110110", "11110110110", "10101111000", "10100011110", "10001011110", "10111101000",
            "10111100010", "11110101000", "11110100010", "10111011110", "10111101110", "11101011110", "11110101110", "11010000100",
            "11010010000", "11010011100", "11000111010"
    };

    /**
     * Set by a composite encoder; a code set switch before the check character then links the 2D
     * component.
     */
    public CodesetProvider compositeEncoder;

    /** Allowed code sets as bits: 1 for A, 2 for B, 4 for C. */
    private final int allowedSets;

    public AustralianPostBarcodeBase(FlagOptions options) {
        super(options);
        CodeSet rule = options.getCodeSet();
        // With no rule or with AUTO, all three sets are allowed, since 1 | 2 | 4 = 7.
        this.allowedSets = (rule == null || rule == CodeSet.AUTO) ? 7 : rule.getValue();
    }

    @Override
    public String format(String codetext) {
        return encode(codetext);
    }

    /**
     * Returns the modules of the whole symbol: start, data, optional linkage, check and stop.
     */
    public String encode(String text) {
        // Only an instance of exactly this class records the input text here; subclass instances
        // skip the call.
        if (getClass() == AustralianPostBarcodeBase.class) {
            setInputText(text);
        }
        if (StringHelper.isNullOrEmpty(text)) {
            return StringHelper.Empty;
        }
        StringBuilder values = new StringBuilder();
        EncodingState state = new EncodingState();
        // A one-element array, so that appendNextChar can move the position forward by one or by
        // two.
        int[] i = new int[] { 0 };
        selectMode(text, 0, state);
        // The start symbol comes from the first set: A gives 103, B 104 and C 105. For example,
        // "1234" selects C, so the values are 105, then 12 and 34.
        values.append((char)(START_A + state.getMode() - 1));
        // Marks the start set as already emitted, so encodeSegment adds no latch before the first
        // character.
        state.setLastMode(state.getMode());
        while (i[0] < text.length()) {
            // For example, "12345" starts in B for "1", because an odd run of five is not enough
            // for C. At position 1 four digits follow, so it latches to C (99) for "23" and "45".
            encodeSegment(text, i[0], values, state, Integer.MAX_VALUE);
            values.append(getPendingText(state));
            appendNextChar(text, i, values, state);
            if (i[0] < text.length()) {
                selectMode(text, i[0], state);
            }
        }
        // The composite link is a set switch placed after the data and before the check character,
        // so the checksum covers it.
        if (this.compositeEncoder != null) {
            values.append(switchSymbol(this.compositeEncoder.nextCodeset(state.getMode())));
        }
        ChecksumCalculator calculator = new ChecksumFactory().createCalculator(BarcodeTypes.Code128, values.toString());
        values.append(calculator.calculate());
        values.append((char)STOP);
        StringBuilder modules = new StringBuilder();
        for (int k = 0; k < values.length(); k++) {
            modules.append(this.codeTable[values.charAt(k)]);
        }
        // Adds the closing two-module bar that the stop entry in codeTable leaves out.
        return modules.append("11").toString();
    }

    /**
     * Chooses the code set for the text from position i on and makes it the state's mode; the
     * previous mode becomes the last mode. At the end of the text the mode stays.
     */
    protected void selectMode(String text, int i, EncodingState state) {
        int mode = state.getMode();
        if (i >= text.length()) {
            // nothing left to encode keeps the mode
            state.setLastMode(mode);
            return;
        }
        // digits after a leading FNC1 count, since FNC1 is valid in set C
        int digits = countDigits(text, text.charAt(i) == FNC1 ? i + 1 : i);
        int next;
        // While in C, two digits or an FNC1 keep it. From any other state, including none at the
        // start, C needs an even run of at least four digits.
        if (isAllowed(Codeset.C) && (mode == Codeset.C ? digits >= 2 || text.charAt(i) == FNC1 : digits >= 4 && digits % 2 == 0)) {
            next = Codeset.C;
        } else if (mode == Codeset.A || mode == Codeset.B) {
            // one character of the other set is shifted; two in a row latch
            next = mode;
            int other = mode == Codeset.A ? Codeset.B : Codeset.A;
            // For example, in B the text "\tx" shifts the tab, while "\t\t" latches to A; a lone
            // control character at the very end also latches.
            if (requiredSet(text.charAt(i)) == other && (i + 1 >= text.length() || requiredSet(text.charAt(i + 1)) == other)) {
                next = other;
            }
        } else {
            // Reached at the start, when C is left, or when C is not allowed: the first character
            // that needs A or B decides.
            next = firstSet(text, i);
        }
        // An excluded A or B is swapped for the other one; C has no substitute.
        if (!isAllowed(next) && next != Codeset.C) {
            next = next == Codeset.A ? Codeset.B : Codeset.A;
        }
        if (!isAllowed(next)) {
            throw new OmrException(buildCodeTextError());
        }
        state.setLastMode(mode);
        state.setMode(next);
    }

    /**
     * Puts into the state's pending text the symbols needed before the character at i: a latch when
     * the mode changed, then FNC4 and SHIFT as the character needs them.
     */
    protected void encodeSegment(String text, int i, StringBuilder buffer, EncodingState state, int space) {
        int mode = state.getMode();
        // The latch goes first, so that FNC4 and SHIFT are read in the new set.
        if (mode != state.getLastMode()) {
            state.pending.append(switchSymbol(mode));
            state.setLastMode(mode);
        }
        // Set C carries only digit pairs and FNC1, so FNC4 and SHIFT never apply there.
        if (i >= text.length() || mode == Codeset.C) {
            return;
        }
        char c = text.charAt(i);
        int required = requiredSet(c);
        // A shift would still use the other set for one character, so that set must be allowed as
        // well.
        if (required != Codeset.NONE && required != mode && !isAllowed(required)) {
            throw new OmrException(buildCodeTextError());
        }
        if (c > 127 && c != FNC1) {
            // FNC4 is 101 in set A and 100 in set B
            state.pending.append((char)(mode == Codeset.A ? 101 : 100));
        }
        // SHIFT (98) makes only the next character read in the other set; the mode itself stays.
        if (required != Codeset.NONE && required != mode) {
            state.pending.append((char)SHIFT);
        }
    }

    /**
     * Returns and clears the symbols encodeSegment left pending.
     */
    protected String getPendingText(EncodingState state) {
        String text = state.pending.toString();
        state.pending.setLength(0);
        return text;
    }

    /**
     * Appends the symbol of the character at i[0] (a digit pair in set C) and moves i[0] past it.
     */
    protected void appendNextChar(String text, int[] i, StringBuilder buffer, EncodingState state) {
        char c = text.charAt(i[0]);
        // Above 255 there is no FNC4 form, so such characters are rejected.
        if (c > 255) {
            throw new OmrException(buildCodeTextError());
        }
        if (c == FNC1) {
            buffer.append((char)FNC1_VALUE);
            i[0]++;
        } else if (state.getMode() == Codeset.C) {
            if (countDigits(text, i[0]) < 2) {
                throw new OmrException(buildCodeTextError());
            }
            // Two digits make one value from 0 to 99; for example, "47" gives 47.
            buffer.append((char)((c - '0') * 10 + text.charAt(i[0] + 1) - '0'));
            i[0] += 2;
        } else {
            // Control codes 0 to 31 take values 64 to 95, which exist only in A. Other characters
            // take their code minus 32: 'A' gives 33 and 'a' gives 65. Bit 7 is dropped here
            // because FNC4 already stands for it.
            int low = c & 0x7F;
            buffer.append((char)(low < 32 ? low + 64 : low - 32));
            i[0]++;
        }
    }

    private boolean isAllowed(int set) {
        // A and B use their own numbers as bits, while C uses bit 4.
        return (this.allowedSets & (set == Codeset.C ? 4 : set)) != 0;
    }

    private static int countDigits(String text, int i) {
        int n = 0;
        // Character.isDigit also accepts non-ASCII digits, so the < 128 test keeps the run to '0'
        // through '9', as the pair arithmetic needs.
        while (i + n < text.length() && Character.isDigit(text.charAt(i + n)) && text.charAt(i + n) < 128) {
            n++;
        }
        return n;
    }

    /**
     * A for control characters, B for lower case, NONE for characters both sets hold.
     */
    private static int requiredSet(char c) {
        if (c == FNC1) {
            return Codeset.NONE;
        }
        // Characters above 127 are judged by their low seven bits, the same bits appendNextChar
        // emits after FNC4.
        int low = c & 0x7F;
        if (low < 32) {
            return Codeset.A;
        }
        return low >= 96 ? Codeset.B : Codeset.NONE;
    }

    /**
     * The set of the first character from i on that only one set holds; B when there is none.
     */
    private static int firstSet(String text, int i) {
        for (int k = i; k < text.length(); k++) {
            int set = requiredSet(text.charAt(k));
            if (set != Codeset.NONE) {
                return set;
            }
        }
        // For example, an all-digit tail such as "123" also yields B.
        return Codeset.B;
    }

    /**
     * Latch values: 101 to A, 100 to B and 99 to C; any other number also gets 99.
     */
    private static char switchSymbol(int set) {
        switch (set) {
            case Codeset.A:
                return (char)101;
            case Codeset.B:
                return (char)100;
            default:
                return (char)99;
        }
    }
}
