/*
 * Decodes text-compacted codewords by splitting each codeword below 900 into two base-30 values,
 * the higher first, and reading each either as a switch between the Alpha, Lower, Mixed and Punct
 * character groups or as a character looked up in the current group's table. Group state lives in
 * one-element arrays so applyGroupSwitch can update it in place. A Shift switch applies to one
 * character, after which the previous group and switch kind are restored. Decoding stops at the
 * end of the buffer or at a codeword of 900 or more, or after a single character when the decoder
 * was built with switchType Shift.
 */
package com.aspose.omr.pdf417;

import com.aspose.omr.barcode6.OmrException;
import com.aspose.omr.codewords.CodewordBuffer;

public class TextDecoder implements ModeDecoder {

    private ShiftMode switchType;
    private ModeDecoder nextMode;
    private CharMode initialGroup;

    /**
     * Lookup tables are static and shared by every instance; charsOf picks one by the current
     * group.
     */
    private static AlphaTable alphaTable = new AlphaTable();
    private static AlphabetTable lowerTable = new AlphabetTable();
    private static DigitPunctTable mixedTable = new DigitPunctTable();
    private static PunctTable punctTable = new PunctTable();

    /**
     * Switch values per group; the same number means different things by group, e.g. 29 shifts to
     * Punct from Alpha, Lower or Mixed but latches back to Alpha from Punct, and only Mixed uses
     * 25, to latch Punct.
     */
    private static final int alphaToLowerCode = 27;
    private static final int alphaToMixedCode = 28;
    private static final int alphaToPunctCode = 29;
    private static final int lowerToAlphaCode = 27;
    private static final int lowerToMixedCode = 28;
    private static final int lowerToPunctCode = 29;
    private static final int mixedToLowerCode = 27;
    private static final int mixedToAlphaCode = 28;
    private static final int mixedToPunctShiftCode = 29;
    private static final int mixedToPunctCode = 25;
    private static final int punctToAlphaCode = 29;

    public TextDecoder(ShiftMode switchType, ModeDecoder nextMode) {
        // Without an explicit group, decoding starts in Alpha.
        this(switchType, nextMode, CharMode.Alpha);
    }

    public TextDecoder(ShiftMode switchType, ModeDecoder nextMode, CharMode initialGroup) {
        this.switchType = switchType;
        this.nextMode = nextMode;
        this.initialGroup = initialGroup;
    }

    @Override
    public ModeDecoder decode(CodewordBuffer codewords, int[] pos, StringBuilder[] output) {
        // Both start as Latch, so no restore happens until a Shift switch is read.
        ShiftMode[] previousSwitch = new ShiftMode[]{ShiftMode.Latch};
        ShiftMode[] currentSwitch = new ShiftMode[]{ShiftMode.Latch};
        CharMode[] previousGroup = new CharMode[]{initialGroup};
        CharMode[] currentGroup = new CharMode[]{initialGroup};

        while (pos[0] < codewords.size() && codewords.get(pos[0]) < 900) {
            int cw = codewords.get(pos[0]++);
            // E.g. codeword 57 gives value2 = 1 and value1 = 27; in Alpha the 1 is looked up as a
            // character and the 27 then latches to Lower.
            int value1 = cw % 30;
            int value2 = cw / 30;
            int[] vals = new int[]{value2, value1};
            for (int i = 0; i < vals.length; i++) {
                // A value that applyGroupSwitch consumes as a switch produces no text.
                if (!applyGroupSwitch(previousGroup, currentGroup, previousSwitch, currentSwitch, vals[i])) {
                    String charValue = charsOf(currentGroup[0], vals[i]);
                    // A null lookup adds nothing to the output but still ends a pending shift
                    // below.
                    if (charValue != null) {
                        output[0].append(charValue);
                    }

                    // After one character under a Shift, return to the group and switch kind saved
                    // when the shift was read.
                    if (currentSwitch[0] == ShiftMode.Shift) {
                        currentGroup[0] = previousGroup[0];
                        currentSwitch[0] = previousSwitch[0];
                    }

                    // With switchType Shift only one character is decoded; pos[0] has already
                    // moved past its codeword, so a second value in that codeword is not read.
                    if (switchType == ShiftMode.Shift) {
                        return nextMode;
                    }
                }
            }
        }

        // As in numeric decoding, pos[0] is left one before a codeword of 900 or more.
        if (pos[0] < codewords.size() && codewords.get(pos[0]) >= 900) {
            pos[0]--;
        }
        return null;
    }

    private static String charsOf(CharMode group, int value) {
        switch (group) {
            case Alpha:
                return alphaTable.lookup(value);
            case Lower:
                return lowerTable.lookup(value);
            case Mixed:
                return mixedTable.lookup(value);
            case Punct:
                return punctTable.lookup(value);
            default:
                throw new OmrException("MicroPDF417 - Unexpected group");
        }
    }

    /**
     * Returns true and saves the old group and switch kind into the previous arrays when code is a
     * switch for the current group; returns false, leaving all four arrays untouched, when code is
     * a character value. Lower's 27 is a one-character Shift to Alpha, while Mixed's 29 shifts and
     * 25 latches to Punct.
     */
    private static boolean applyGroupSwitch(CharMode[] previousGroup, CharMode[] currentGroup, ShiftMode[] previousSwitch, ShiftMode[] currentSwitch, int code) {
        switch (currentGroup[0]) {
            case Alpha:
                switch (code) {
                    case alphaToLowerCode:
                        previousGroup[0] = currentGroup[0];
                        currentGroup[0] = CharMode.Lower;
                        previousSwitch[0] = currentSwitch[0];
                        currentSwitch[0] = ShiftMode.Latch;
                        return true;

                    case alphaToMixedCode:
                        previousGroup[0] = currentGroup[0];
                        currentGroup[0] = CharMode.Mixed;
                        previousSwitch[0] = currentSwitch[0];
                        currentSwitch[0] = ShiftMode.Latch;
                        return true;

                    case alphaToPunctCode:
                        previousGroup[0] = currentGroup[0];
                        currentGroup[0] = CharMode.Punct;
                        previousSwitch[0] = currentSwitch[0];
                        currentSwitch[0] = ShiftMode.Shift;
                        return true;

                    default:
                        return false;
                }

            case Lower:
                switch (code) {
                    case lowerToAlphaCode:
                        previousGroup[0] = currentGroup[0];
                        currentGroup[0] = CharMode.Alpha;
                        previousSwitch[0] = currentSwitch[0];
                        currentSwitch[0] = ShiftMode.Shift;
                        return true;

                    case lowerToMixedCode:
                        previousGroup[0] = currentGroup[0];
                        currentGroup[0] = CharMode.Mixed;
                        previousSwitch[0] = currentSwitch[0];
                        currentSwitch[0] = ShiftMode.Latch;
                        return true;

                    case lowerToPunctCode:
                        previousGroup[0] = currentGroup[0];
                        currentGroup[0] = CharMode.Punct;
                        previousSwitch[0] = currentSwitch[0];
                        currentSwitch[0] = ShiftMode.Shift;
                        return true;

                    default:
                        return false;
                }

            case Mixed:
                switch (code) {
                    case mixedToLowerCode:
                        previousGroup[0] = currentGroup[0];
                        currentGroup[0] = CharMode.Lower;
                        previousSwitch[0] = currentSwitch[0];
                        currentSwitch[0] = ShiftMode.Latch;
                        return true;

                    case mixedToAlphaCode:
                        previousGroup[0] = currentGroup[0];
                        currentGroup[0] = CharMode.Alpha;
                        previousSwitch[0] = currentSwitch[0];
                        currentSwitch[0] = ShiftMode.Latch;
                        return true;

                    case mixedToPunctCode:
                        previousGroup[0] = currentGroup[0];
                        currentGroup[0] = CharMode.Punct;
                        previousSwitch[0] = currentSwitch[0];
                        currentSwitch[0] = ShiftMode.Latch;
                        return true;

                    case mixedToPunctShiftCode:
                        previousGroup[0] = currentGroup[0];
                        currentGroup[0] = CharMode.Punct;
                        previousSwitch[0] = currentSwitch[0];
                        currentSwitch[0] = ShiftMode.Shift;
                        return true;

                    default:
                        return false;
                }

            case Punct:
                switch (code) {
                    case punctToAlphaCode:
                        previousGroup[0] = currentGroup[0];
                        currentGroup[0] = CharMode.Alpha;
                        previousSwitch[0] = currentSwitch[0];
                        currentSwitch[0] = ShiftMode.Latch;
                        return true;

                    default:
                        return false;
                }

            default:
                throw new OmrException("Unexpected Group value");
        }
    }
}
