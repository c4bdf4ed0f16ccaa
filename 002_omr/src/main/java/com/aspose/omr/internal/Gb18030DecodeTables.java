/*
 * Builds both lookup tables eagerly in the static initializer by feeding every candidate byte
 * sequence through the JDK decoder, so the first use of the class pays the full cost. Each index
 * array is the identity, so an entry's upper bits and low 4 bits split a lead byte or row number
 * into table and row. Sequences that are invalid or give no single char come out as U+FFFD.
 */
package com.aspose.omr.internal;

import java.nio.charset.Charset;

/**
 * The GB18030 decoding tables, built once from the JDK's GB18030 charset. An index entry holds
 * the table string in its upper bits and the row within that string in its low 4 bits.
 * Two-byte rows are a lead byte's 191 trail bytes 0x40 to 0xFE; four-byte rows are 256
 * consecutive four-byte indexes (0 is 81 30 81 30), up to index 39417.
 */
final class Gb18030DecodeTables {
    private static final int TRAIL_COUNT = 0xFE - 0x40 + 1;
    private static final int FOUR_BYTE_LAST = 39417;

    static final int[] twoByteIndex = new int[256];
    static final String[] twoByteChars = new String[16];
    /**
     * 39417 >> 8 is 153, giving 154 rows of 256; fourByteChars then needs (154 + 15) / 16 = 10
     * strings.
     */
    static final int[] fourByteIndex = new int[(FOUR_BYTE_LAST >> 8) + 1];
    static final String[] fourByteChars = new String[(fourByteIndex.length + 15) / 16];

    static {
        Charset gb18030 = Charset.forName("GB18030");
        for (int lead = 0; lead < 256; lead++) {
            twoByteIndex[lead] = lead;
        }
        for (int table = 0; table < twoByteChars.length; table++) {
            byte[] bytes = new byte[16 * TRAIL_COUNT * 2];
            for (int row = 0; row < 16; row++) {
                for (int trail = 0; trail < TRAIL_COUNT; trail++) {
                    int at = (row * TRAIL_COUNT + trail) * 2;
                    // The lead byte is table * 16 + row, so table 8, row 1 builds the pairs for
                    // lead 0x81.
                    bytes[at] = (byte) (table * 16 + row);
                    bytes[at + 1] = (byte) (0x40 + trail);
                }
            }
            twoByteChars[table] = decodePairs(gb18030, bytes, 2);
        }
        for (int row = 0; row < fourByteIndex.length; row++) {
            fourByteIndex[row] = row;
        }
        for (int table = 0; table < fourByteChars.length; table++) {
            byte[] bytes = new byte[16 * 256 * 4];
            for (int i = 0; i < 16 * 256; i++) {
                int index = table * 16 * 256 + i;
                // Splits the linear index back into four bytes with the mixed radix 10, 126, 10:
                // index 1260 gives 81 31 81 30.
                bytes[i * 4] = (byte) (0x81 + index / 12600);
                bytes[i * 4 + 1] = (byte) (0x30 + index / 1260 % 10);
                bytes[i * 4 + 2] = (byte) (0x81 + index / 10 % 126);
                bytes[i * 4 + 3] = (byte) (0x30 + index % 10);
            }
            fourByteChars[table] = decodePairs(gb18030, bytes, 4);
        }
    }

    private Gb18030DecodeTables() {
    }

    /**
     * Decodes each group of size bytes to one char; a group that is no GB18030 char of the
     * basic plane gives U+FFFD.
     */
    private static String decodePairs(Charset gb18030, byte[] bytes, int size) {
        char[] result = new char[bytes.length / size];
        for (int i = 0; i < result.length; i++) {
            String text = new String(bytes, i * size, size, gb18030);
            // A pair whose bytes decode as two one-byte chars, or a four-byte code giving a
            // surrogate pair, has length 2 and becomes U+FFFD.
            result[i] = text.length() == 1 ? text.charAt(0) : '\uFFFD';
        }
        return new String(result);
    }
}
