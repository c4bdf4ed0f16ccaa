/*
 * Routes two pairs of encode calls into each other. A byte-count call and a write-into-array call
 * each have two names. Whichever name a subclass overrides, every name reaches it. reset is a hook
 * for encoders that keep state between calls.
 */
package com.aspose.omr.internal;

/**
 * Base of the stateful encoders. A subclass overrides either the encode pair or the
 * getBytes/encodeChars pair; each pair forwards to the other.
 */
public abstract class CodecBase implements Encoder {
    /**
     * The byte count of encoding the chars, without a destination array.
     */
    public int encode(char[] chars, int charIndex, int charCount, boolean flush) {
        // A subclass must override this or getBytes. With neither overridden, the two calls
        // forward to each other until the stack overflows.
        return getBytes(chars, charIndex, charCount, flush);
    }

    public int encode(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        // The same rule holds for this pair: override either this or encodeChars.
        return encodeChars(chars, charIndex, charCount, bytes, byteIndex, flush);
    }

    public int getBytes(char[] chars, int charIndex, int charCount, boolean flush) {
        return encode(chars, charIndex, charCount, flush);
    }

    public int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        return encode(chars, charIndex, charCount, bytes, byteIndex, flush);
    }

    /**
     * Clears the state kept between calls; the base keeps none.
     */
    public void reset() {
    }
}
