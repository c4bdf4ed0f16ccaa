/*
 * Each call splits the input at ATR sequences, decodes every run with the JDK charset and shifts
 * Devanagari-block chars by that run's block offset. getChars stores the last offset in script for
 * the next call. getCharCount leaves it alone, so counting never moves the script.
 */
package com.aspose.omr.internal;

import java.nio.charset.Charset;

/**
 * Decodes ISCII. The bytes are read as ISCII-91 Devanagari by the JDK, and the result is moved to
 * the Unicode block of the script, whose layout follows the Devanagari one. The script comes from
 * the letter given at construction ('B' Devanagari to 'K' Punjabi) and changes at an ATR byte
 * (0xEF) followed by another script letter; that change is kept for the next call.
 */
class IsciiDecoder extends Decoder {
    static final Charset ISCII = Charset.forName("x-ISCII91");

    /**
     * Holds the block offset from IsciiEncoder, not the letter.
     */
    private int script;

    IsciiDecoder(byte scriptLetter) {
        this.script = IsciiEncoder.blockOffset(scriptLetter, 0);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return decode(bytes, index, count, false).length();
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        String text = decode(bytes, byteIndex, byteCount, true);
        text.getChars(0, text.length(), chars, charIndex);
        return text.length();
    }

    private String decode(byte[] bytes, int index, int count, boolean keepScript) {
        java.lang.StringBuilder result = new java.lang.StringBuilder(count);
        int offset = script;
        int start = index;
        int end = index + count;
        // Stops one byte early so an ATR always has its letter; an ATR that is the last byte is
        // decoded as an ordinary byte.
        for (int i = index; i < end - 1; i++) {
            if (bytes[i] == (byte) 0xEF && bytes[i + 1] >= 'B' && bytes[i + 1] <= 'K') {
                append(result, bytes, start, i, offset);
                // A run's offset follows its ATR: 0xEF 'E' switches to BLOCK_OFFSETS[3] = 0x300
                // for the bytes after it.
                offset = IsciiEncoder.blockOffset(bytes[i + 1], offset);
                start = i + 2;
                i++;
            }
        }
        append(result, bytes, start, end, offset);
        if (keepScript) {
            script = offset;
        }
        return result.toString();
    }

    private static void append(java.lang.StringBuilder result, byte[] bytes, int start, int end, int offset) {
        String text = new String(bytes, start, end - start, ISCII);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only U+0900 to U+097F move: with offset 0x080, U+0915 becomes U+0995, while ASCII
            // passes unchanged.
            result.append(c >= 0x0900 && c < 0x0980 ? (char) (c + offset) : c);
        }
    }
}
