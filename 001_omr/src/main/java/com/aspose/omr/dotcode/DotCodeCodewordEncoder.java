/*
 * Turns a message string into DotCode data codeword values by walking it left to right with a
 * current mode (C, A, B or Binary). At each position it chooses among digit pairs, single chars,
 * shifts and latches, using the aheadA, aheadB and tryC lookahead counters to compare how far each
 * code set would reach. Codewords gather as chars through put, while Binary mode packs byte values
 * through binBuffer and flushBinary. All working state lives in fields, so encode resets them
 * first and one instance must not encode two texts at once. A trailing structured append header is
 * cut off before the main loop and written last.
 */
package com.aspose.omr.dotcode;

import com.aspose.omr.exceptions3.OmrArgumentException;

/**
 * Turns DotCode text into data codewords (values 0 to 112) after the encodation rules of the
 * AIM DotCode specification, Annex F: Code Set C for digit pairs, Code Sets A and B for text, and
 * Binary mode for bytes 128 to 255 packed five bytes to six base-103 codewords.
 * <p>
 * The text may hold marker chars: U+0100 is FNC1, U+0101 is FNC2 and U+0102 is FNC3. An FNC2
 * followed by value chars is an ECI (one value char below 40, otherwise three chars A, B, C for
 * ECI (A - 40) * 12769 + B * 113 + C + 40); an FNC2 as the last char ends a structured append
 * header made of the two chars before it.
 */
public class DotCodeCodewordEncoder {
    /**
     * The markers sit just above the byte range, so any char of 256 or more is either a marker or
     * rejected.
     */
    private static final char FNC1 = '\u0100';
    private static final char FNC2 = '\u0101';
    private static final char FNC3 = '\u0102';

    private static final int MODE_A = 0;
    private static final int MODE_B = 1;
    private static final int MODE_C = 2;
    private static final int MODE_BINARY = 3;

    /**
     * length excludes the structured append tail, so every lookahead helper stops before that
     * header.
     */
    private String source;
    private int length;
    private StringBuilder codewords;
    /**
     * Holds up to five pending base-259 values as one number; 259^5 is about 1.17e12, well within
     * a long.
     */
    private long binBuffer;
    private int binBufferSize;

    /**
     * Returns the codewords as chars. binaryFinish[0] is set when the message ends in Binary
     * mode, so that the first padding codeword must terminate it.
     */
    public String encode(String text, boolean[] binaryFinish) {
        source = text;
        codewords = new StringBuilder();
        binBuffer = 0;
        binBufferSize = 0;
        int fullLength = text.length();
        // A trailing FNC2 closes the structured append header: position, count, FNC2
        boolean structuredAppend = fullLength >= 3 && text.charAt(fullLength - 1) == FNC2;
        // Example: "HELLO" followed by '1', '3' and FNC2 has fullLength 8, so length is 5 and only
        // "HELLO" passes through the main loop.
        length = structuredAppend ? fullLength - 3 : fullLength;

        int mode = MODE_C;
        int position = 0;
        if (length > 0 && "\t\u001C\u001D\u001E".indexOf(text.charAt(0)) >= 0) {
            // HT, FS, GS or RS in the first position would read as a macro
            put(101); // Latch A
            // Code Set A maps control char c to c + 64, so HT (9) becomes 73.
            put(text.charAt(0) + 64);
            mode = MODE_A;
            position++;
        }

        // Each branch either writes codewords and advances position or only switches mode, in
        // which case the same char is looked at again on the next pass.
        while (position < length) {
            char c = source.charAt(position);
            if (c >= FNC1) {
                if (c > FNC3) {
                    throw new OmrArgumentException("Char '" + c + "' cannot be encoded in DotCode.");
                }
                // In Binary mode an FNC2 goes into the byte stream as an ECI instead of ending
                // Binary mode.
                if (mode == MODE_BINARY && c == FNC2) {
                    position = putBinaryEci(position);
                    continue;
                }
                if (mode == MODE_BINARY) {
                    flushBinary();
                    put(110); // Terminate with Latch to B
                    mode = MODE_B;
                }
                put(107 + (c - FNC1));
                position++;
                if (c == FNC2) {
                    // the ECI value chars are written as they are
                    int count = position < length && source.charAt(position) >= 40 ? 3 : 1;
                    for (int i = 0; i < count && position < length; i++) {
                        put(source.charAt(position++));
                    }
                }
                continue;
            }

            if (mode == MODE_C) {
                // "17xxxxxx10" costs four codewords instead of five pairs, and position skips all
                // ten digits.
                if (seventeenTen(position)) {
                    put(100); // (17)...(10)
                    put(pair(position + 2));
                    put(pair(position + 4));
                    put(pair(position + 6));
                    position += 10;
                } else if (datumC(position)) {
                    put(pair(position));
                    position += 2;
                } else if (binary(position)) {
                    // A lone high byte followed by a digit takes an upper shift so Code Set C goes
                    // on; otherwise Binary is latched with position unchanged, and the byte is
                    // buffered on the next pass.
                    if (position + 1 < length && isDigit(position + 1)) {
                        position = putUpperShift(position);
                    } else {
                        put(112); // Binary Latch
                        mode = MODE_BINARY;
                    }
                } else {
                    int[] nx = new int[1];
                    int m = aheadA(position);
                    // Latch A wins only when A reaches strictly more chars than B; ties go to B.
                    // Example: "ab1234" gives aheadA 0 and nx 2, so codewords 103, 65, 66 follow,
                    // then pairs 12 and 34.
                    if (m > aheadB(position, nx)) {
                        put(101); // Latch A
                        mode = MODE_A;
                    } else if (nx[0] >= 1 && nx[0] <= 4) {
                        put(101 + nx[0]); // nx Shift B
                        position = putShiftB(position, nx[0]);
                    } else {
                        put(106); // Latch B
                        mode = MODE_B;
                    }
                }
            } else if (mode == MODE_B || mode == MODE_A) {
                // tryC gives the pair count only when starting here beats starting one char later,
                // so "1234" gives 2 but "12345" gives 0 and its first digit stays in the current
                // set.
                int n = tryC(position);
                if (n >= 2) {
                    // Two to four pairs use shift C codewords 103 to 105 and keep A or B; five or
                    // more latch to C.
                    if (n <= 4) {
                        put(103 + (n - 2)); // nx Shift C
                        for (int i = 0; i < n; i++) {
                            put(pair(position));
                            position += 2;
                        }
                    } else {
                        put(106); // Latch C
                        mode = MODE_C;
                    }
                } else if (mode == MODE_B && datumB(position) != 0 && (c >= 32 || c == 13 || position != 0)) {
                    position = putB(position);
                } else if (mode == MODE_A && datumA(position)) {
                    // Code Set A maps control chars 0 to 31 to 64 to 95 and chars 32 to 95 to 0 to
                    // 63.
                    put(c < 32 ? c + 64 : c - 32);
                    position++;
                } else if (binary(position)) {
                    // An upper shift is used only when the char after the byte fits the current
                    // set; otherwise Binary is latched.
                    boolean next = mode == MODE_B ? datumB(position + 1) != 0 : datumA(position + 1);
                    if (next) {
                        position = putUpperShift(position);
                    } else {
                        put(112); // Binary Latch
                        mode = MODE_BINARY;
                    }
                } else if (mode == MODE_B) {
                    // A single A char is shifted with 101 and B stays; a longer A run latches with
                    // 102.
                    if (aheadA(position) == 1) {
                        put(101); // Shift A
                        put(c < 32 ? c + 64 : c - 32);
                        position++;
                    } else {
                        put(102); // Latch A
                        mode = MODE_A;
                    }
                } else {
                    int[] nx = new int[1];
                    aheadB(position, nx);
                    // In A, one to six B chars use shift codewords 96 to 101; longer runs latch B
                    // with 102.
                    if (nx[0] >= 1 && nx[0] <= 6) {
                        put(95 + nx[0]); // nx Shift B
                        position = putShiftB(position, nx[0]);
                    } else {
                        put(102); // Latch B
                        mode = MODE_B;
                    }
                }
            } else {
                int n = tryC(position);
                if (n >= 2) {
                    // Pending bytes are flushed first so the interrupt follows a complete group; 2
                    // to 7 pairs use codewords 103 to 108 and Binary resumes after them, while
                    // eight or more end Binary with 111.
                    flushBinary();
                    if (n <= 7) {
                        put(101 + n); // Interrupt for nx Shift C
                        for (int i = 0; i < n; i++) {
                            put(pair(position));
                            position += 2;
                        }
                    } else {
                        put(111); // Terminate with Latch to C
                        mode = MODE_C;
                    }
                } else if (binary(position) || binary(position + 1) || binary(position + 2) || binary(position + 3)) {
                    appendBinary(c);
                    position++;
                } else {
                    flushBinary();
                    // Leaving Binary picks A only when it reaches strictly more chars; 109 ends
                    // Binary in A, 110 in B.
                    if (aheadA(position) > aheadB(position, null)) {
                        put(109); // Terminate with Latch to A
                        mode = MODE_A;
                    } else {
                        put(110); // Terminate with Latch to B
                        mode = MODE_B;
                    }
                }
            }
        }

        if (mode == MODE_BINARY) {
            // Flushes the last partial group; mode stays Binary so binaryFinish can report it.
            flushBinary();
        }
        if (structuredAppend) {
            // the header goes in Code Set A or B, with FNC2 as the last codeword
            if (mode == MODE_C) {
                put(101); // Latch A
            } else if (mode == MODE_BINARY) {
                put(109); // Terminate with Latch to A
            }
            mode = MODE_A;
            // Example: a tail of '1', '3' and FNC2 writes 17, 19, 108, valid in both A and B since
            // those sets share c - 32 for chars 32 to 95.
            put(text.charAt(fullLength - 3) - 32);
            put(text.charAt(fullLength - 2) - 32);
            put(108);
        }
        // Only true when the text ends in Binary without a structured append header, since the
        // header forces mode A.
        binaryFinish[0] = mode == MODE_BINARY;
        return codewords.toString();
    }

    private void put(int value) {
        codewords.append((char) value);
    }

    /**
     * Bounded by length, so lookahead past the end, or into the structured append tail, reads
     * false.
     */
    private boolean isDigit(int position) {
        return position < length && source.charAt(position) >= '0' && source.charAt(position) <= '9';
    }

    /**
     * No bounds or digit check; it is only reached after datumC, tryC or seventeenTen confirmed
     * both digits.
     */
    private int pair(int position) {
        return (source.charAt(position) - '0') * 10 + (source.charAt(position + 1) - '0');
    }

    /** The char is directly encodable in Code Set A. */
    private boolean datumA(int position) {
        return position < length && source.charAt(position) <= 95;
    }

    /** 1 when the char is directly encodable in Code Set B, 2 for CR LF, 0 otherwise. */
    private int datumB(int position) {
        if (position >= length) {
            return 0;
        }
        char c = source.charAt(position);
        if ((c >= 32 && c <= 127) || c == 9 || c == 28 || c == 29 || c == 30) {
            return 1;
        }
        // CR counts only when LF follows; the pair then takes one codeword for two chars.
        return c == 13 && position + 1 < length && source.charAt(position + 1) == 10 ? 2 : 0;
    }

    private boolean datumC(int position) {
        return isDigit(position) && isDigit(position + 1);
    }

    private boolean binary(int position) {
        // The upper half of the byte range, which Code Sets A and B can only reach by upper shift
        // or Binary mode.
        return position < length && source.charAt(position) >= 128 && source.charAt(position) <= 255;
    }

    /** Ten or more digits starting "17xxxxxx10". */
    private boolean seventeenTen(int position) {
        // Needs ten chars before length, with six digits in the middle, as in "1724123110".
        if (position + 9 >= length || source.charAt(position) != '1' || source.charAt(position + 1) != '7'
                || source.charAt(position + 8) != '1' || source.charAt(position + 9) != '0') {
            return false;
        }
        for (int i = position + 2; i < position + 8; i++) {
            if (!isDigit(i)) {
                return false;
            }
        }
        return true;
    }

    /** The number of Code Set C codewords reachable from the position. */
    private int aheadC(int position) {
        int count = 0;
        // Steps by two over whole pairs, so "12345" gives 2 and a trailing lone digit is not
        // counted.
        for (int i = position; i < length && datumC(i); i += 2) {
            count++;
        }
        return count;
    }

    private int tryC(int position) {
        if (isDigit(position)) {
            int n = aheadC(position);
            if (n > aheadC(position + 1)) {
                return n;
            }
        }
        return 0;
    }

    private int aheadA(int position) {
        int count = 0;
        // Stops where at least two C pairs would start, so the run leaves those digits to Code Set
        // C.
        for (int i = position; i < length && datumA(i) && tryC(i) < 2; i++) {
            count++;
        }
        return count;
    }

    /** Returns the number of chars encodable in Code Set B; the codeword count goes to nx[0]. */
    private int aheadB(int position, int[] nx) {
        int count = 0;
        int i = position;
        int incr;
        // nx[0] counts codewords and the return counts chars; they differ by one per CR LF, so
        // "A\r\nB" gives 3 and 4.
        while (i < length && (incr = datumB(i)) != 0 && tryC(i) < 2) {
            count++;
            i += incr;
        }
        if (nx != null) {
            nx[0] = count;
        }
        return i - position;
    }

    /** Writes one Code Set B char (CR LF as one codeword) and returns the next position. */
    private int putB(int position) {
        char c = source.charAt(position);
        if (c >= 32) {
            // Chars 32 to 127 map to 0 to 95.
            put(c - 32);
        } else if (c == 13) {
            put(96); // CR LF
            position++;
        } else {
            // HT becomes 97, and FS, GS and RS (28 to 30) become 98 to 100.
            put(c == 9 ? 97 : c - 28 + 98); // HT, FS, GS, RS
        }
        return position + 1;
    }

    private int putShiftB(int position, int count) {
        for (int i = 0; i < count; i++) {
            position = putB(position);
        }
        return position;
    }

    /** Upper Shift A or B for one byte of 128 to 255. */
    private int putUpperShift(int position) {
        // Values 0 to 31 take Upper Shift A (110) with the A control mapping, others Upper Shift B
        // (111) with value - 32; 0xE9 gives 111, 73.
        int value = source.charAt(position) - 128;
        if (value < 32) {
            put(110);
            put(value + 64);
        } else {
            put(111);
            put(value - 32);
        }
        return position + 1;
    }

    /** In Binary mode an ECI goes into the byte buffer as 256, 257 or 258 and its bytes. */
    private int putBinaryEci(int position) {
        // Skips the FNC2 marker; the ECI value chars follow it as in the main loop.
        position++;
        int eci;
        if (position < length && source.charAt(position) < 40) {
            eci = source.charAt(position++);
        } else {
            eci = (source.charAt(position) - 40) * 12769 + source.charAt(position + 1) * 113 + source.charAt(position + 2) + 40;
            position += 3;
        }
        // The flag 256, 257 or 258 says how many ECI bytes follow: one, two or three.
        if (eci <= 0xFF) {
            appendBinary(256);
            appendBinary(eci);
        } else if (eci <= 0xFFFF) {
            appendBinary(257);
            appendBinary(eci >> 8);
            appendBinary(eci & 0xFF);
        } else {
            appendBinary(258);
            appendBinary(eci >> 16);
            appendBinary((eci >> 8) & 0xFF);
            appendBinary(eci & 0xFF);
        }
        return position;
    }

    /** Five base-259 values become six base-103 codewords; a shorter group one more than its size. */
    private void appendBinary(int value) {
        // Base 259 lets the flags 256 to 258 sit among plain byte values.
        binBuffer = binBuffer * 259 + value;
        binBufferSize++;
        if (binBufferSize == 5) {
            flushBinary();
        }
    }

    private void flushBinary() {
        if (binBufferSize == 0) {
            return;
        }
        // A group of k values gives k + 1 base-103 digits, most significant first; 259^5 is below
        // 103^6, so six digits always hold five values.
        int[] digits = new int[binBufferSize + 1];
        for (int i = binBufferSize; i >= 0; i--) {
            digits[i] = (int) (binBuffer % 103);
            binBuffer /= 103;
        }
        for (int digit : digits) {
            put(digit);
        }
        // Clears the group so the next appendBinary starts a new one.
        binBuffer = 0;
        binBufferSize = 0;
    }
}
