/*
 * Wraps one EncoderFallback for an Encoding. The fallback is fixed at construction, and each
 * getEncoderFallback call creates a fresh buffer from it. Equality and hash follow the wrapped
 * fallback, so two providers over equal fallbacks compare equal.
 */
package com.aspose.omr.internal;

import com.aspose.omr.System.Text.EncoderFallback;
import com.aspose.omr.System.Text.EncoderFallbackBuffer;

/**
 * Holds an encoding's encoder fallback; each encoder takes its own buffer from it.
 */
public class EncodingProvider {
    private final EncoderFallback fallback;

    public EncodingProvider(EncoderFallback fallback) {
        if (fallback == null) {
            throw new ArgumentNullException("fallback");
        }
        this.fallback = fallback;
    }

    /**
     * A new fallback buffer, so encoders never share state.
     */
    public EncoderFallbackBuffer getEncoderFallback() {
        return this.fallback.createFallbackBuffer();
    }

    public int getMaxCharCount() {
        // Taken straight from the wrapped fallback, so callers can size their output for the worst
        // case.
        return this.fallback.getMaxCharCount();
    }

    /**
     * Throws EncoderFallbackException for any char that cannot be encoded.
     */
    public static EncodingProvider getThrowingFallback() {
        return new EncodingProvider(EncoderFallback.getExceptionFallback());
    }

    /**
     * Writes "?" in place of any char that cannot be encoded.
     */
    public static EncodingProvider getReplacementFallback() {
        return new EncodingProvider(EncoderFallback.getFallback());
    }

    @Override
    public boolean equals(Object value) {
        return value instanceof EncodingProvider && this.fallback.equals(((EncodingProvider) value).fallback);
    }

    @Override
    public int hashCode() {
        return this.fallback.hashCode();
    }
}
