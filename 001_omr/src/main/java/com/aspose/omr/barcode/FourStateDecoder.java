/*
 * Turns a 65-letter bar string back into Intelligent Mail digits. Each of the ten 13-bit
 * characters is gathered from its bars through BAR_MAP and mapped to a codeword through CODEWORDS.
 * The ten codewords are combined into one large number, which may be checked against the frame
 * check sequence. That number is then split into the tracking digits and the routing code.
 * CODEWORDS is built once at class load by fillTable, and decode's only side output goes to
 * tail[0].
 */
package com.aspose.omr.barcode;

import com.aspose.omr.barcode5.AustraliaPost;
import com.aspose.omr.barcode6.ToggleState;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Decodes the 65 bars of a USPS Intelligent Mail (OneCode) barcode, written with F (full),
 * A (ascender), D (descender) and T (tracker), into its digits: the 20-digit tracking code
 * followed by the routing code of 0, 5, 9 or 11 digits (USPS-B-3200).
 */
public class FourStateDecoder {
    /**
     * For each of the 10 characters, the bar (1 to 130) of each of its 13 bits, lowest bit first.
     * Bars 1 to 65 are the descenders and 66 to 130 the ascenders (USPS-B-3200 Appendix D Table IV).
     */
    private static final int[] BAR_MAP = {
        67, 6, 78, 16, 86, 95, 34, 40, 45, 113, 117, 121, 62, 87, 18, 104, 41, 76, 57, 119, 115, 72, 97,
        2, 127, 26, 105, 35, 122, 52, 114, 7, 24, 82, 68, 63, 94, 44, 77, 112, 70, 100, 39, 30, 107,
        15, 125, 85, 10, 65, 54, 88, 20, 106, 46, 66, 8, 116, 29, 61, 99, 80, 90, 37, 123, 51, 25, 84,
        129, 56, 4, 109, 96, 28, 36, 47, 11, 71, 33, 102, 21, 9, 17, 49, 124, 79, 64, 91, 42, 69, 53,
        60, 14, 1, 27, 103, 126, 75, 89, 50, 120, 19, 32, 110, 92, 111, 130, 59, 31, 12, 81, 43, 55,
        5, 74, 22, 101, 128, 58, 118, 48, 108, 38, 98, 93, 23, 83, 13, 73, 3
    };

    /** Codeword of each 13-bit character: 5-of-13 characters give 0..1286, 2-of-13 ones 1287..1364. */
    private static final int[] CODEWORDS = new int[8192];

    static {
        // Every character outside the two valid bit counts stays -1, and decode treats that as a
        // misread.
        Arrays.fill(CODEWORDS, -1);
        fillTable(5, 0, 1287);
        // The counts are C(13,5) = 1287 and C(13,2) = 78, so each of the 1365 codewords 0 to 1364
        // is used exactly once.
        fillTable(2, 1287, 78);
    }

    /**
     * @param bars     the 65 bar letters
     * @param reversed read the bars from the last one (a symbol turned by 180 degrees, together
     *                 with A and D swapped by the caller)
     * @param mode     unless OFF, a read whose frame check sequence does not match its data is
     *                 rejected
     * @param tail     out slot: the 11-bit frame check sequence read from the bars, in decimal;
     *                 empty when the bars do not form characters
     * @return the tracking code followed by the routing code, or null when the bars do not form a
     *         symbol
     */
    public static String decode(String bars, boolean reversed, ToggleState mode, String[] tail) {
        // The slot is cleared first so it never holds a stale value when decode returns null
        // early; tail needs at least one element.
        tail[0] = "";
        if (bars == null || bars.length() != 65) {
            return null;
        }
        if (reversed) {
            bars = new StringBuilder(bars).reverse().toString();
        }

        int[] codewords = new int[10];
        int fcs = 0;
        for (int i = 0; i < 10; i++) {
            int character = 0;
            for (int j = 0; j < 13; j++) {
                // Entries run from 1 to 130, so bar is 0 to 129 and bar % 65 is the position; e.g.
                // 67 gives bar 66, which is tested as the ascender of position 1.
                int bar = BAR_MAP[13 * i + j] - 1;
                char c = bars.charAt(bar % 65);
                boolean set = bar < 65 ? (c == 'F' || c == 'D') : (c == 'F' || c == 'A');
                if (set) {
                    character |= 1 << j;
                }
            }
            int bitCount = Integer.bitCount(character);
            // Five-bit and two-bit characters may appear complemented, with 8 or 11 set bits;
            // 0x1FFF minus the character flips all 13 bits back.
            if (bitCount == 8 || bitCount == 11) {
                // An inverted character carries a set bit of the frame check sequence.
                character = 0x1FFF - character;
                fcs |= 1 << i;
            }
            codewords[i] = CODEWORDS[character];
            // Any other bit count finds -1 and fails the whole read.
            if (codewords[i] < 0) {
                return null;
            }
        }

        // Codeword A carries the eleventh bit of the frame check sequence; codeword J is doubled.
        if (codewords[0] >= 659) {
            codewords[0] -= 659;
            fcs |= 1 << 10;
        }
        // After the adjustment, A must be below 659, and J must be even with a half below 636;
        // e.g. J = 1270 becomes 635, while J = 1272 is rejected.
        if (codewords[0] >= 659 || codewords[9] % 2 != 0 || codewords[9] / 2 >= 636) {
            return null;
        }
        codewords[9] /= 2;
        // The frame check sequence is reported only here, so tail[0] stays empty for bars that
        // fail the codeword checks.
        tail[0] = Integer.toString(fcs);

        BigInteger value = BigInteger.valueOf(codewords[0]);
        for (int i = 1; i < 9; i++) {
            value = value.multiply(BigInteger.valueOf(1365)).add(BigInteger.valueOf(codewords[i]));
        }
        value = value.multiply(BigInteger.valueOf(636)).add(BigInteger.valueOf(codewords[9]));

        if (mode != ToggleState.OFF) {
            // toByteArray is big-endian and may carry a leading zero sign byte. Only the last 13
            // bytes are copied, right-aligned, so a shorter value leaves leading zeros.
            byte[] bytes = value.toByteArray();
            int[] data = new int[13];
            for (int i = 0; i < 13 && i < bytes.length; i++) {
                data[12 - i] = bytes[bytes.length - 1 - i] & 0xFF;
            }
            // The result of computeCrc11 over these 13 bytes must equal the 11 bits gathered from
            // the complemented characters and from codeword A.
            if (AustraliaPost.computeCrc11(data) != fcs) {
                return null;
            }
        }

        // The last 18 tracking digits are base 10, the second one base 5 and the first base 10.
        char[] tracking = new char[20];
        // The lowest digits come off first: positions 19 down to 2 each take a remainder by 10.
        for (int i = 19; i >= 2; i--) {
            BigInteger[] qr = value.divideAndRemainder(BigInteger.TEN);
            tracking[i] = (char) ('0' + qr[1].intValue());
            value = qr[0];
        }
        BigInteger[] qr = value.divideAndRemainder(BigInteger.valueOf(5));
        tracking[1] = (char) ('0' + qr[1].intValue());
        qr = qr[0].divideAndRemainder(BigInteger.TEN);
        tracking[0] = (char) ('0' + qr[1].intValue());

        // What is left is the routing code plus the weight of its length.
        long routing = qr[0].longValue();
        // Routing lengths are told apart by ranges. The value 0 means no routing code, 1 to 100000
        // means five digits, up to 1000100000 means nine digits, and up to 101000100000 means
        // eleven digits.
        String routingText;
        // bitLength guards longValue, which would keep only the low 64 bits of a larger number.
        if (qr[0].bitLength() > 62 || routing > 101000100000L) {
            return null;
        } else if (routing > 1000100000L) {
            // E.g. 1000100001 gives eleven zeros.
            routingText = String.format("%011d", routing - 1000100001L);
        } else if (routing > 100000L) {
            // E.g. 100001 gives nine zeros.
            routingText = String.format("%09d", routing - 100001L);
        } else if (routing > 0) {
            // E.g. 1 gives 00000, and 100000 gives 99999.
            routingText = String.format("%05d", routing - 1);
        } else {
            routingText = "";
        }
        return new String(tracking) + routingText;
    }

    /**
     * True for a decoded text of 20, 25, 29 or 31 characters: the tracking code alone or with a
     * routing code of 5, 9 or 11 digits.
     */
    public static boolean isValidLength(String decoded) {
        if (decoded == null) {
            return false;
        }
        int length = decoded.length();
        // The lengths are 20 plus 0, 5, 9 or 11, which are exactly the lengths decode can return.
        return length == 20 || length == 25 || length == 29 || length == 31;
    }

    /**
     * Numbers the 13-bit characters with bitCount set bits as in USPS-B-3200 Appendix C: a
     * character and its mirror image take the next two codewords from the start, a character that
     * is its own mirror image the next one from the end.
     */
    private static void fillTable(int bitCount, int first, int length) {
        // Pairs take codewords upward from first, and self-mirrored characters take them downward
        // from the end. The two runs meet exactly when length equals the number of 13-bit
        // characters with bitCount set bits.
        int low = first;
        int high = first + length - 1;
        for (int character = 0; character < 8192; character++) {
            if (Integer.bitCount(character) != bitCount) {
                continue;
            }
            // Reversing all 32 bits and shifting right by 19 leaves the 13 bits in mirror order;
            // e.g. 0x1F becomes 0x1F00.
            int mirror = Integer.reverse(character) >>> 19;
            if (mirror < character) {
                // Each pair is handled once, at its smaller member.
                continue;
            }
            if (mirror == character) {
                CODEWORDS[character] = high--;
            } else {
                // E.g. for five bits, the first pair is 0x1F and 0x1F00, which get codewords 0 and
                // 1.
                CODEWORDS[character] = low++;
                CODEWORDS[mirror] = low++;
            }
        }
    }
}
