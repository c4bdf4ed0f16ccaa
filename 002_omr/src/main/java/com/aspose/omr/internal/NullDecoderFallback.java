/*
 * Decoder fallback that substitutes nothing. Its buffer throws on undecodable bytes and it reports
 * zero extra chars. All instances are equal and hash to 0.
 */
package com.aspose.omr.internal;

public final class NullDecoderFallback extends DecoderFallback {
    @Override
    public int getMaxCharCount() {
        return 0;
    }

    @Override
    public DecoderFallbackBuffer createFallbackBuffer() {
        return new NullDecoderFallbackBuffer();
    }

    @Override
    public boolean equals(Object value) {
        return value instanceof NullDecoderFallback;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
