/*
 * Holds only the encoding it was built with and forwards every getChars call to it, so bytes cut
 * off at the end of a chunk are handled by that encoding's decoder fallback on each chunk alone.
 */
package com.aspose.omr.System.Text;

/**
 * Turns bytes into characters chunk by chunk. This one decodes each chunk on its own through its
 * encoding; encodings with multi-byte characters hand out one that keeps a split character for
 * the next chunk.
 */
public class Decoder {
    private final Encoding encoding;

    protected Decoder(Encoding encoding) {
        this.encoding = encoding;
    }

    /**
     * Decodes byteCount bytes from byteIndex into chars from charIndex; returns the number of chars
     * written.
     */
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return encoding.getChars(bytes, byteIndex, byteCount, chars, charIndex);
    }
}
