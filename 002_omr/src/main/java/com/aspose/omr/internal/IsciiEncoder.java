/*
 * Holds a fixed block offset and no other state, so each call encodes its chars independently and
 * flush has no effect. The counting overload encodes fully and discards the bytes.
 */
package com.aspose.omr.internal;

/**
 * Encodes ISCII for one script: chars of the script's Unicode block are moved to the Devanagari
 * block and written as ISCII-91 by the JDK. Chars it cannot write become '?'.
 */
class IsciiEncoder extends CodecBase {
    /** The Unicode block of the scripts 'B' to 'K', as offsets from Devanagari (0x0900). */
    private static final int[] BLOCK_OFFSETS = { 0x000, 0x080, 0x280, 0x300, 0x080, 0x200, 0x380, 0x400, 0x180, 0x100 };

    private final int offset;

    IsciiEncoder(byte scriptLetter) {
        this.offset = blockOffset(scriptLetter, 0);
    }

    /**
     * The block offset of a script letter; a letter outside 'B' to 'K' gives fallback.
     */
    static int blockOffset(byte scriptLetter, int fallback) {
        // The index is the letter minus 'B', so 'E' reads entry 3; 'C' and 'F' both give 0x080.
        return scriptLetter >= 'B' && scriptLetter <= 'K' ? BLOCK_OFFSETS[scriptLetter - 'B'] : fallback;
    }

    @Override
    public int encode(char[] chars, int charIndex, int charCount, boolean flush) {
        return toBytes(chars, charIndex, charCount).length;
    }

    @Override
    public int encode(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        byte[] encoded = toBytes(chars, charIndex, charCount);
        // bytes needs room for the whole result from byteIndex on, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(encoded, 0, bytes, byteIndex, encoded.length);
        return encoded.length;
    }

    private byte[] toBytes(char[] chars, int charIndex, int charCount) {
        char[] devanagari = new char[charCount];
        for (int i = 0; i < charCount; i++) {
            char c = chars[charIndex + i];
            // Chars of the script's block shift down into Devanagari, so offset 0x080 turns U+0995
            // into U+0915; all other chars, Devanagari ones included, pass as they are.
            devanagari[i] = c >= 0x0900 + offset && c < 0x0980 + offset ? (char) (c - offset) : c;
        }
        return new String(devanagari).getBytes(IsciiDecoder.ISCII);
    }
}
