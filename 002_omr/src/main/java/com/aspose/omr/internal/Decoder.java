/*
 * Base for decoders that turn bytes into chars. Subclasses supply the two abstract methods. The
 * flush overloads reset the fallback buffer first and then delegate to them. The fallback starts
 * as a DefaultDecoderFallback. fallbackBuffer is private and is only reset or cleared in this
 * class, never created here.
 */
package com.aspose.omr.internal;

public abstract class Decoder {
    private DecoderFallback fallback;
    private DecoderFallbackBuffer fallbackBuffer;

    protected Decoder() {
        fallback = new DefaultDecoderFallback();
    }

    /**
     * Null is rejected. The old fallback's buffer is dropped so a later reset cannot act on state
     * that belongs to the replaced fallback.
     */
    public void setFallback(DecoderFallback value) {
        if (value == null) {
            throw new ArgumentNullException();
        }
        fallback = value;
        fallbackBuffer = null;
    }

    public abstract int getCharCount(byte[] bytes, int index, int count);

    public abstract int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex);

    /**
     * Unlike getChars, this overload does no argument checks before delegating.
     */
    public int getCharCount(byte[] bytes, int index, int count, boolean flush) {
        if (flush) {
            reset();
        }

        return getCharCount(bytes, index, count);
    }

    /**
     * Arguments are validated before the flush. The flush discards earlier fallback state rather
     * than completing it.
     */
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        validateBytes(bytes, byteIndex, byteCount);
        validateChars(chars, charIndex);

        if (flush) {
            reset();
        }

        return getChars(bytes, byteIndex, byteCount, chars, charIndex);
    }

    public void reset() {
        if (fallbackBuffer != null) {
            fallbackBuffer.reset();
        }
    }

    private void validateChars(char[] chars, int charIndex) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }

        // charIndex equal to chars.length is rejected, so an empty char array always fails, even
        // when no bytes are to be decoded.
        if (charIndex < 0 || chars.length <= charIndex) {
            throw new ArgumentOutOfRangeException("charIndex");
        }
    }

    private void validateBytes(byte[] bytes, int byteIndex, int byteCount) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        // The same rule applies to bytes: an empty array always fails, even when byteCount is 0.
        if (byteIndex < 0 || bytes.length <= byteIndex) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }

        if (byteCount < 0 || bytes.length < byteIndex + byteCount) {
            throw new ArgumentOutOfRangeException("byteCount");
        }
    }
}
