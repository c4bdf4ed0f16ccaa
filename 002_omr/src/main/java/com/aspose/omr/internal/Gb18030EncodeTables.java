/*
 * Runs every basic-plane char through the JDK encoder once, at class load, and packs the results
 * into 16 strings of 4096 chars, one char per code. pageIndex is the identity, so high byte h
 * selects string h >> 4 and page h & 15.
 */
package com.aspose.omr.internal;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

/**
 * The GB18030 encoding table, built once from the JDK's GB18030 charset. pageIndex[high byte]
 * holds the table string in its upper bits and the 256-char page within it in its low 4 bits.
 * A char's entry is its two-byte code when it has one (first byte above 0x80); otherwise its
 * four-byte index, less 33469 in the private use area and less 37801 from U+F900, as
 * (index / 256 + 0x20) * 256 + index % 256; U+FFFD marks a char without a mapping.
 */
final class Gb18030EncodeTables {
    static final short[] pageIndex = new short[256];
    static final String[] codePages = new String[16];

    static {
        CharsetEncoder encoder = Charset.forName("GB18030").newEncoder();
        for (int page = 0; page < 256; page++) {
            pageIndex[page] = (short) page;
        }
        for (int table = 0; table < 16; table++) {
            char[] codes = new char[16 * 256];
            for (int i = 0; i < codes.length; i++) {
                // The char value is table * 4096 + i, so the 16 tables together cover U+0000 to
                // U+FFFF.
                codes[i] = (char) codeOf(encoder, (char) (table * 4096 + i));
            }
            codePages[table] = new String(codes);
        }
    }

    private Gb18030EncodeTables() {
    }

    private static int codeOf(CharsetEncoder encoder, char c) {
        // A lone surrogate has no encoding by itself, so it is marked as unmapped.
        if (Character.isSurrogate(c) || !encoder.canEncode(c)) {
            return 0xFFFD;
        }
        byte[] bytes = String.valueOf(c).getBytes(encoder.charset());
        if (bytes.length == 1) {
            // One-byte results keep a zero high byte, below the 0x20 floor of the four-byte form.
            return bytes[0] & 0xFF;
        }
        if (bytes.length == 2) {
            return (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
        }
        // Inverse of the decode tables' split: bytes 81 31 81 30 give 1 * 1260 = 1260.
        int index = (((bytes[0] & 0xFF) - 0x81) * 10 + (bytes[1] & 0xFF) - 0x30) * 1260
                + ((bytes[2] & 0xFF) - 0x81) * 10 + (bytes[3] & 0xFF) - 0x30;
        if (c >= 0xE000 && c < 0xF900) {
            index -= 33469;
        } else if (c >= 0xF900) {
            index -= 37801;
        }
        // Index 300 becomes (1 + 0x20) << 8 | 44 = 0x212C.
        return (index / 256 + 0x20) << 8 | index % 256;
    }
}
