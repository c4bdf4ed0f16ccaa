/*
 * Chooses what a decoder writes for undecodable bytes: a subclass hands out one buffer per decoder
 * that holds the pending chars, and the two factories build the refusing and the "?" variants.
 */
package com.aspose.omr.internal;

/**
 * Decides what a decoder produces for bytes that do not form a character. Each decoder gets its
 * own buffer from createFallbackBuffer.
 */
public abstract class DecoderFallback {
    public abstract DecoderFallbackBuffer createFallbackBuffer();

    /**
     * The most chars one fallback can produce.
     */
    public abstract int getMaxCharCount();

    /**
     * A fallback that throws DecoderFallbackException for any undecodable byte.
     */
    public static DecoderFallback getThrowingFallback() {
        return new NullDecoderFallback();
    }

    /**
     * A fallback that puts "?" in place of undecodable bytes.
     */
    public static DecoderFallback getReplacementFallback() {
        // Each call makes a new instance.
        return new DecoderReplacementFallback("?");
    }
}
