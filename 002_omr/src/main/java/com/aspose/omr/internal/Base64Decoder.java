/*
 * Decodes standard Base64 text into bytes and skips any other characters, such as line breaks. A
 * 256-entry table, built once in the static block, maps each character to its 6-bit value, or to
 * -1 if the character is not part of the code. decode counts the code characters and checks that
 * they form whole groups of four. It then packs each group into up to three bytes.
 */
package com.aspose.omr.internal;

import java.util.Arrays;

public final class Base64Decoder {
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private static final int[] DECODE_TABLE = new int[256];

    static {
        java.util.Arrays.fill(DECODE_TABLE, -1);

        for (int i = 0, n = ALPHABET.length; i < n; i++) {
            DECODE_TABLE[ALPHABET[i]] = i;
        }

        // '=' counts as a code character with value 0, so padding fills out its group without
        // setting any bits.
        DECODE_TABLE['='] = 0;
    }

    public static final byte[] decode(String str) {
        final int inputLength = str != null ? str.length() : 0;

        if (inputLength == 0) {
            return new byte[0];
        }

        int nonCodeCharCount = 0;

        for (int i = 0; i < inputLength; i++) {
            if (valueOf(str.charAt(i)) < 0) {
                nonCodeCharCount++;
            }
        }

        // A count that is not a multiple of four gives null, not an exception.
        if ((inputLength - nonCodeCharCount) % 4 != 0) {
            return null;
        }

        int paddingCount = 0;

        for (int i = inputLength; i > 1; ) {
            if (valueOf(str.charAt(--i)) > 0) {
                break;
            }

            if (str.charAt(i) == '=') {
                paddingCount++;
            }
        }

        // Each code character carries 6 bits, so "TWE=" gives 4*6/8 = 3 bytes, minus 1 padding
        // byte = 2 bytes.
        int decodedLength = (((inputLength - nonCodeCharCount) * 6) >> 3) - paddingCount;
        byte[] decoded = new byte[decodedLength];

        for (int i = 0, outputIndex = 0; outputIndex < decodedLength; ) {
            int value = 0;

            for (int k = 0; k < 4; k++) {
                int b = valueOf(str.charAt(i++));

                if (b >= 0) {
                    value |= (b << (18 - (k * 6)));
                } else {
                    // A skipped character does not use up one of the four slots.
                    k--;
                }
            }

            decoded[outputIndex++] = (byte) (value >> 16);

            if (outputIndex < decodedLength) {
                decoded[outputIndex++] = (byte) (value >> 8);

                if (outputIndex < decodedLength) {
                    decoded[outputIndex++] = (byte) value;
                }
            }
        }

        return decoded;
    }

    // A character past the table is not part of the code either.
    private static int valueOf(char c) {
        return c < DECODE_TABLE.length ? DECODE_TABLE[c] : -1;
    }
}
