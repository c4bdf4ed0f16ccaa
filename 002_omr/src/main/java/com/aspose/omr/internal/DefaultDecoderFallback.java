/*
 * Behaves and compares like any "?" replacement fallback; only its constructor is package-private.
 */
package com.aspose.omr.internal;

/**
 * The fallback a decoder starts with: "?" in place of undecodable bytes.
 */
class DefaultDecoderFallback extends DecoderReplacementFallback {
    DefaultDecoderFallback() {
        super("?");
    }
}
