/*
 * Maps characters to and from the values of the Han Xin Code text and Chinese modes. lookup gives
 * each ASCII character its 6-bit value and Text submode, and decodeChar inverts that by scanning
 * all 128 ASCII characters. The decodeBits methods rebuild GB 2312, GB 18030 two-byte and GB 18030
 * four-byte sequences arithmetically and decode them through the JDK GB18030 charset. Each returns
 * the text with a flag telling whether the value was in range.
 */
package com.aspose.omr.compression;

import com.aspose.omr.isbn.Pair;

import java.nio.charset.Charset;

/**
 * Han Xin Code character tables: the two Text submodes (ISO/IEC 20830 tables 3 and 4), the URI
 * special sequences, and the GB 18030 values of the Chinese character modes.
 */
public class CharacterTable {
    private static final Charset GB18030 = Charset.forName("GB18030");

    /**
     * Sequences of the URI mode's second text submode, addressed by 7-bit index. The published
     * table could not be had here, so the list is empty and no sequence matches.
     */
    public static final String[] SPECIAL_SEQUENCES = {};

    /**
     * The 6-bit value and the submode of a character: submode 2 for Text 1 (digits and letters),
     * 4 for Text 2 (controls and punctuation), or (-1, 0) for a character in neither.
     */
    public static Pair<Integer, Integer> lookup(final char c) {
        if (c >= '0' && c <= '9') {
            return new Pair<Integer, Integer>(c - '0', 2);
        }
        if (c >= 'A' && c <= 'Z') {
            return new Pair<Integer, Integer>(c - 'A' + 10, 2);
        }
        if (c >= 'a' && c <= 'z') {
            return new Pair<Integer, Integer>(c - 'a' + 36, 2);
        }
        // Controls 0..27 keep their own code as their value. Codes 28..31 match none of the ranges
        // and fall through to (-1, 0).
        if (c <= 27) {
            return new Pair<Integer, Integer>((int)c, 4);
        }
        // The punctuation ranges continue the Text 2 numbering after the controls: space..'/' are
        // 28..43, ':'..'@' 44..50, '['..'`' 51..56 and '{'..127 57..61. For example, '?' gives 63
        // - 58 + 44 = 49.
        if (c >= ' ' && c <= '/') {
            return new Pair<Integer, Integer>(c - ' ' + 28, 4);
        }
        if (c >= ':' && c <= '@') {
            return new Pair<Integer, Integer>(c - ':' + 44, 4);
        }
        if (c >= '[' && c <= '`') {
            return new Pair<Integer, Integer>(c - '[' + 51, 4);
        }
        if (c >= '{' && c <= 127) {
            return new Pair<Integer, Integer>(c - '{' + 57, 4);
        }
        return new Pair<Integer, Integer>(-1, 0);
    }

    // True when both characters are hexadecimal digits
    public static boolean isHexPair(final String s) {
        return s.length() == 2 && Character.digit(s.charAt(0), 16) >= 0 && Character.digit(s.charAt(1), 16) >= 0;
    }

    /**
     * The character of a 6-bit value in Text 1 when text1 is set, else in Text 2.
     */
    public static char decodeBits6(final int value, final boolean text1) {
        return decodeChar(value, text1 ? 0 : 1).charAt(0);
    }

    /**
     * The text of a value in table 0 (Text 1), 1 (Text 2) or 2 (URI special sequences); empty for
     * a value outside the table.
     */
    public static String decodeChar(final int value, final int table) {
        if (table == 2) {
            return (value >= 0 && value < SPECIAL_SEQUENCES.length) ? SPECIAL_SEQUENCES[value] : "";
        }
        // Each value and submode pair belongs to one character only, so the first match is the
        // only one.
        for (char c = 0; c < 128; ++c) {
            final Pair<Integer, Integer> charData = lookup(c);
            if (charData.first == value && charData.second == (table == 0 ? 2 : 4)) {
                return String.valueOf(c);
            }
        }
        return "";
    }

    /**
     * A 12-bit Common Chinese Region One (region1 set) or Region Two value as its GB 2312
     * character; the flag is false for a value outside the region.
     */
    public static Pair<String, Boolean> decodeBits12(final int value, final boolean region1) {
        if (!region1) {
            // Region Two covers 32 rows of 94 characters, starting at lead byte 0xD8; value 100
            // gives the bytes 0xD9, 0xA7.
            return (value < 32 * 94) ? gbChar(0xD8 + value / 94, 0xA1 + value % 94) : new Pair<String, Boolean>("", false);
        }
        // Region One holds 40 rows from lead byte 0xB0 below 0xEB0, then 3 rows from 0xA1, then 32
        // characters of row 0xA8. For example, 0xEB0 + 95 gives 0xA2, 0xA2.
        if (value < 0xEB0) {
            return gbChar(0xB0 + value / 94, 0xA1 + value % 94);
        }
        if (value < 0xFCA) {
            return gbChar(0xA1 + (value - 0xEB0) / 94, 0xA1 + (value - 0xEB0) % 94);
        }
        if (value < 0xFCA + 32) {
            return gbChar(0xA8, 0xA1 + value - 0xFCA);
        }
        return new Pair<String, Boolean>("", false);
    }

    /**
     * A 15-bit double-byte value as its GB 18030 two-byte character; the flag is false for a value
     * outside the range.
     */
    public static Pair<String, Boolean> decodeBits15(final int value) {
        // There are 190 trail values per lead byte, and lead bytes start at 0x81. Values of 23940
        // (126 * 190) or more pass 0xFE and are refused.
        final int first = 0x81 + value / 0xBE;
        final int second = value % 0xBE;
        if (first > 0xFE) {
            return new Pair<String, Boolean>("", false);
        }
        // Trail bytes skip 0x7F, so 62 maps to 0x7E and 63 maps to 0x80.
        return gbChar(first, second + ((second <= 0x3E) ? 0x40 : 0x41));
    }

    /**
     * A 21-bit four-byte value as its GB 18030 four-byte character.
     */
    public static Pair<String, Boolean> decodeBits21(final int value) {
        // The value is split in mixed radix 10, 126, 10 below the lead byte: 0x3138 is 12600 and
        // 0x4EC is 1260, so 12601 gives 0x82, 0x30, 0x81, 0x31. The flag is always true.
        final byte[] bytes = { (byte)(0x81 + value / 0x3138), (byte)(0x30 + value % 0x3138 / 0x4EC),
            (byte)(0x81 + value % 0x4EC / 10), (byte)(0x30 + value % 10) };
        return new Pair<String, Boolean>(new String(bytes, GB18030), true);
    }

    private static Pair<String, Boolean> gbChar(final int first, final int second) {
        // The String constructor that takes a Charset replaces bytes it cannot map, so the flag is
        // true even then.
        return new Pair<String, Boolean>(new String(new byte[] { (byte)first, (byte)second }, GB18030), true);
    }
}
