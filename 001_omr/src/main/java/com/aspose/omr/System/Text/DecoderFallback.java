/*
 * Only two instances can exist, since the constructor is private: one that throws and one that
 * replaces. CharsetEncoding reads isExceptionFallback to set its Java decoders to report or
 * replace malformed and unmappable bytes.
 */
package com.aspose.omr.System.Text;

/**
 * Decides what a decoder produces for bytes that do not form a character: an exception, or a
 * replacement character.
 */
public final class DecoderFallback {
    private static final DecoderFallback EXCEPTION = new DecoderFallback(true);
    private static final DecoderFallback REPLACEMENT = new DecoderFallback(false);

    /**
     * Set only by the two constants, so the two fallbacks can be told apart by identity as well as
     * by this flag.
     */
    private final boolean throwing;

    private DecoderFallback(boolean throwing) {
        this.throwing = throwing;
    }

    /**
     * True when undecodable bytes throw instead of being replaced.
     */
    public boolean isExceptionFallback() {
        return throwing;
    }

    public static DecoderFallback getExceptionFallback() {
        return EXCEPTION;
    }

    public static DecoderFallback getFallback() {
        return REPLACEMENT;
    }
}
