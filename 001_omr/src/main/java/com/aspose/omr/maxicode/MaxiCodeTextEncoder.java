/*
 * Turns text into MaxiCode codewords appended to a shared list, one code set at a time. encode
 * handles all sets. It first packs nine-digit runs in sets A and B, then writes the chars the
 * current set holds. For other chars it uses firstSet and run to choose between a shift and a
 * latch, depending on how many following chars share the target set. The caller keeps a
 * one-element index array across calls and resumes in the returned set after a latch.
 */
package com.aspose.omr.maxicode;

import com.aspose.omr.exceptions3.OmrArgumentException;

import java.util.List;

/**
 * Encodes MaxiCode text into six-bit codewords with the code sets of ISO/IEC 16023 Appendix A.
 * Code sets are numbered 0 to 4 for sets A to E. Each encode method writes codewords from
 * startIndex[0] on, moving it forward, and stops at the end of the text or at a latch to another
 * code set, returning the code set then in force.
 */
public final class MaxiCodeTextEncoder {
    /**
     * Set D (3) has no constant; it is reached only as a value between SET_C and SET_E.
     */
    private static final int SET_A = 0;
    private static final int SET_B = 1;
    private static final int SET_C = 2;
    private static final int SET_E = 4;

    /** Code set of each byte, 1 for set A to 5 for set E; 0 marks chars found in several sets. */
    private static final int[] CODE_SET = {
        5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 0, 5, 5, 5, 5, 5, 5,
        5, 5, 5, 5, 5, 5, 5, 5, 0, 0, 0, 5, 0, 2, 1, 1, 1, 1, 1, 1,
        1, 1, 1, 1, 0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 2,
        2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
        1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 4, 4,
        4, 4, 4, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
        5, 4, 5, 5, 5, 5, 5, 5, 4, 5, 3, 4, 3, 5, 5, 4, 4, 3, 3, 3,
        4, 3, 5, 4, 4, 3, 3, 4, 3, 3, 3, 4, 3, 3, 3, 3, 3, 3, 3, 3,
        3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
        3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
        4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4
    };

    /** Codeword value of each byte in its code set. */
    private static final int[] SYMBOL_CHAR = {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
        20, 21, 22, 23, 24, 25, 26, 30, 28, 29, 30, 35, 32, 53, 34, 35, 36, 37, 38, 39,
        40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 37,
        38, 39, 40, 41, 52, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,
        16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 42, 43, 44, 45, 46, 0, 1, 2, 3,
        4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
        24, 25, 26, 32, 54, 34, 35, 36, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 47, 48,
        49, 50, 51, 52, 53, 54, 55, 56, 57, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 36,
        37, 37, 38, 39, 40, 41, 42, 43, 38, 44, 37, 39, 38, 45, 46, 40, 41, 39, 40, 41,
        42, 42, 47, 43, 44, 43, 44, 45, 45, 46, 47, 46, 0, 1, 2, 3, 4, 5, 6, 7,
        8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 32,
        33, 34, 35, 36, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,
        16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 32, 33, 34, 35, 36
    };

    private MaxiCodeTextEncoder() {
    }

    /** Returns whether every char of the text has a value in code set A. */
    public static boolean isCodeSetA(String text) {
        // Tests each char with valueIn, so a char found in several sets counts when set A holds
        // it. Empty text gives true.
        for (int i = 0; i < text.length(); i++) {
            if (valueIn(text.charAt(i), SET_A) < 0) {
                return false;
            }
        }
        return true;
    }

    public static int encodeCodeSetA(String text, List<Integer> all, int[] startIndex) {
        return encode(SET_A, text, all, startIndex);
    }

    public static int encodeCodeSetB(String text, List<Integer> all, int[] startIndex) {
        return encode(SET_B, text, all, startIndex);
    }

    /**
     * Encodes in the locked code set C, D or E (2 to 4). Returns true, with the new code set in
     * nextCodeSet[0], when a latch to another set was written; false when the text ended in this set.
     */
    public static boolean encodeCodeSet(String text, int codeSet, List<Integer> all, int[] startIndex, int[] nextCodeSet) {
        // The returned set equals codeSet only when the text ran out without a latch; the
        // comparison turns this into the boolean.
        nextCodeSet[0] = encode(codeSet, text, all, startIndex);
        return nextCodeSet[0] != codeSet;
    }

    private static int encode(int codeSet, String text, List<Integer> all, int[] startIndex) {
        // startIndex[0] is both the loop cursor and the caller's resume point. Latches return
        // without advancing it, so the latched char is encoded on the next call in the new set.
        while (startIndex[0] < text.length()) {
            int i = startIndex[0];
            char c = text.charAt(i);
            // Checked before any table lookup because the tables hold only 256 entries.
            if (c > 255) {
                throw new OmrArgumentException("Char '" + c + "' cannot be encoded in MaxiCode.");
            }
            // Nine digits in a row go as NS and five codewords holding the 30-bit number
            if ((codeSet == SET_A || codeSet == SET_B) && digitRun(text, i) >= 9) {
                // Nine digits are at most 999999999, which is below 2^30, so five six-bit groups
                // hold the number. For 64, the groups after codeword 31 are 0, 0, 0, 1, 0.
                int number = Integer.parseInt(text.substring(i, i + 9));
                all.add(31);
                for (int shift = 24; shift >= 0; shift -= 6) {
                    all.add((number >> shift) & 0x3F);
                }
                startIndex[0] += 9;
                continue;
            }
            int value = valueIn(c, codeSet);
            if (value >= 0) {
                all.add(value);
                startIndex[0]++;
                continue;
            }
            // firstSet returns the lowest set holding c, or SET_A when none does.
            int target = firstSet(c);
            if (target == SET_A) {
                if (codeSet != SET_B) {
                    all.add(58); // Latch A from sets C, D and E
                    return SET_A;
                }
                // From set B, four or more set A chars in a row earn a latch. Fewer are shifted
                // after one count codeword; for example, two A chars give 56 and then both values.
                int run = run(text, i, SET_A, 4);
                if (run >= 4) {
                    all.add(63); // Latch A
                    return SET_A;
                }
                all.add(run == 3 ? 57 : run == 2 ? 56 : 59); // 3, 2 or 1 Shift A
                for (int k = 0; k < run; k++) {
                    all.add(valueIn(text.charAt(i + k), SET_A));
                }
                startIndex[0] += run;
            } else if (target == SET_B) {
                // From C, D or E, a set B char always latches. From set A it latches only when the
                // next char is also in set B; otherwise that one char is shifted.
                if (codeSet != SET_A || run(text, i, SET_B, 2) >= 2) {
                    all.add(63); // Latch B
                    return SET_B;
                }
                all.add(59); // Shift B
                all.add(valueIn(c, SET_B));
                startIndex[0]++;
            } else {
                // Shift C, D or E; the same codeword twice locks the set in
                int code = 60 + target - SET_C;
                all.add(code);
                if (run(text, i, target, 4) >= 4) {
                    all.add(code);
                    return target;
                }
                all.add(valueIn(c, target));
                startIndex[0]++;
            }
        }
        return codeSet;
    }

    /** The value of the byte in the code set, or -1 when the set lacks it. */
    private static int valueIn(char c, int codeSet) {
        // Lets valueIn be called with any char; encode rejects these chars earlier with an
        // exception.
        if (c > 255) {
            return -1;
        }
        if (CODE_SET[c] != 0) {
            // CODE_SET stores the set number plus one, so a nonzero entry names exactly one set.
            // The subtraction compares it with the zero-based codeSet.
            return CODE_SET[c] - 1 == codeSet ? SYMBOL_CHAR[c] : -1;
        }
        // Chars marked 0 are resolved here. For example, a comma returns 44 in set A, 48 in set B
        // and -1 in the other sets.
        switch (c) {
            case 13: // CR
                return codeSet == SET_A ? 0 : codeSet == SET_E ? 13 : -1;
            case 28: // FS, GS, RS
            case 29:
            case 30:
                // In set E these chars map four higher, so 28 gives 32. Every other set uses the
                // char code itself.
                return codeSet == SET_E ? c + 4 : c;
            case 32: // space
                return codeSet == SET_A ? 32 : codeSet == SET_B ? 47 : 59;
            case 44:
                return codeSet == SET_A ? 44 : codeSet == SET_B ? 48 : -1;
            case 46:
                return codeSet == SET_A ? 46 : codeSet == SET_B ? 49 : -1;
            case 47:
                return codeSet == SET_A ? 47 : codeSet == SET_B ? 50 : -1;
            case 58:
                return codeSet == SET_A ? 58 : codeSet == SET_B ? 51 : -1;
            default:
                return -1;
        }
    }

    private static int firstSet(char c) {
        // Tries the sets in order from A to E, so a char held by several sets goes to the lowest.
        for (int codeSet = SET_A; codeSet <= SET_E; codeSet++) {
            if (valueIn(c, codeSet) >= 0) {
                return codeSet;
            }
        }
        return SET_A;
    }

    /** Counts, up to max, the chars from start on that the code set holds. */
    private static int run(String text, int start, int codeSet, int max) {
        int count = 0;
        // Stops at max, at the end of the text or at the first char the set lacks. With max 4 and
        // three held chars before a missing one, it returns 3.
        while (count < max && start + count < text.length() && valueIn(text.charAt(start + count), codeSet) >= 0) {
            count++;
        }
        return count;
    }

    private static int digitRun(String text, int start) {
        int count = 0;
        // Caps at 9, since encode only checks for nine.
        while (count < 9 && start + count < text.length() && text.charAt(start + count) >= '0' && text.charAt(start + count) <= '9') {
            count++;
        }
        return count;
    }
}
