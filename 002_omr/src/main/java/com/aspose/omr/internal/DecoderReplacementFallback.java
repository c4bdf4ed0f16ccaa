/*
 * Every buffer from createFallbackBuffer walks the one shared replacement string with its own
 * position, so decoders never disturb each other; equality and hash go by that string.
 */
package com.aspose.omr.internal;

/**
 * Puts a fixed replacement string in place of each run of undecodable bytes.
 */
public class DecoderReplacementFallback extends DecoderFallback {
    private final String replacement;

    public DecoderReplacementFallback(String replacement) {
        if (replacement == null) {
            throw new ArgumentNullException("replacement");
        }
        this.replacement = replacement;
    }

    @Override
    public int getMaxCharCount() {
        // One fallback yields the whole replacement once, so its length is the most chars written
        // for a run of bad bytes.
        return this.replacement.length();
    }

    @Override
    public DecoderFallbackBuffer createFallbackBuffer() {
        return new DecoderFallbackBuffer() {
            // Starting at the end means nothing is pending before the first fallback.
            private int position = DecoderReplacementFallback.this.replacement.length();

            @Override
            public boolean fallback(byte[] bytesUnknown, int index) {
                // Restarts at the first char even if the last replacement was not fully read; an
                // empty replacement returns false, so nothing is written.
                this.position = 0;
                return DecoderReplacementFallback.this.replacement.length() > 0;
            }

            @Override
            public char getNextChar() {
                String text = DecoderReplacementFallback.this.replacement;
                // With "?": after fallback getRemaining is 1, this call returns '?', and later
                // calls return '\0' with getRemaining at 0.
                return this.position < text.length() ? text.charAt(this.position++) : '\0';
            }

            @Override
            public int getRemaining() {
                return DecoderReplacementFallback.this.replacement.length() - this.position;
            }

            @Override
            public void reset() {
                this.position = DecoderReplacementFallback.this.replacement.length();
            }
        };
    }

    @Override
    public boolean equals(Object value) {
        return value instanceof DecoderReplacementFallback
                && this.replacement.equals(((DecoderReplacementFallback) value).replacement);
    }

    @Override
    public int hashCode() {
        return this.replacement.hashCode();
    }
}
