/*
 * Streams the chars of one fallback: fallback loads them for a run of bad bytes, getNextChar hands
 * them out, and getRemaining counts what is left.
 */
package com.aspose.omr.internal;

/**
 * Hands out, one at a time, the chars a fallback produced for some undecodable bytes.
 */
public abstract class DecoderFallbackBuffer {
    /**
     * Takes the unknown bytes found at index; false when nothing is to be written for them.
     */
    public abstract boolean fallback(byte[] bytesUnknown, int index);

    /**
     * The next char, or '\0' when none is left.
     */
    public abstract char getNextChar();

    public abstract int getRemaining();

    /**
     * Drops the chars not yet handed out.
     */
    public void reset() {
        // Drains by reading up to the '\0' end marker; a subclass may jump straight to the end
        // instead.
        while (getNextChar() != '\0') {
        }
    }
}
