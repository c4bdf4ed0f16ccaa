/*
 * Fallback buffer that never yields a replacement char. fallback always throws with the bad bytes
 * and their index, and the other two methods return 0.
 */
package com.aspose.omr.internal;

public final class NullDecoderFallbackBuffer extends DecoderFallbackBuffer {
    @Override
    public int getRemaining() {
        return 0;
    }

    @Override
    public boolean fallback(byte[] bytesUnknown, int index) {
        throw new DecoderFallbackException(null, bytesUnknown, index);
    }

    @Override
    public char getNextChar() {
        return 0;
    }
}
