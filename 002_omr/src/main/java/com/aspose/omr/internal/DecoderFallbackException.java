/*
 * Carries the undecodable bytes and the index where they were met, along with the message, for a
 * handler to inspect.
 */
package com.aspose.omr.internal;

/**
 * Thrown when a decoder meets bytes that its fallback refuses.
 */
public class DecoderFallbackException extends ArgumentException {
    private final byte[] bytesUnknown;
    private final int index;

    public DecoderFallbackException(String message, byte[] bytesUnknown, int index) {
        super(message);
        this.bytesUnknown = bytesUnknown;
        this.index = index;
    }

    public byte[] getBytesUnknown() {
        // The same array passed to the constructor, not a copy.
        return this.bytesUnknown;
    }

    public int getIndex() {
        return this.index;
    }
}
