/*
 * Holds two shared fallbacks, one throwing and one writing "?", and the contract that each use
 * gets a fresh EncoderFallbackBuffer. CharsetEncoding maps these two known kinds onto Java encoder
 * error actions; for any other subclass it drives the buffer itself, character by character.
 */
package com.aspose.omr.System.Text;

/**
 * Decides what an encoder writes for a character it cannot encode.
 */
public abstract class EncoderFallback {
    private static final EncoderFallback EXCEPTION = new EncoderExceptionFallback();
    private static final EncoderFallback REPLACEMENT = new ReplacementFallback("?");

    public abstract EncoderFallbackBuffer createFallbackBuffer();

    /**
     * The largest number of characters one replacement can have.
     */
    public abstract int getMaxCharCount();

    /**
     * The shared fallback that throws {@link EncoderFallbackException}.
     */
    public static EncoderFallback getExceptionFallback() {
        return EXCEPTION;
    }

    public static EncoderFallback exceptionFallback() {
        return EXCEPTION;
    }

    /**
     * The shared fallback that writes "?" instead.
     */
    public static EncoderFallback getFallback() {
        return REPLACEMENT;
    }

    /**
     * Replaces every character that cannot be encoded with a fixed string.
     */
    static final class ReplacementFallback extends EncoderFallback {
        private final String replacement;

        ReplacementFallback(String replacement) {
            this.replacement = replacement;
        }

        /**
         * Read by CharsetEncoding.encode, which installs the replacement's bytes into a Java
         * encoder when the charset accepts them as a legal replacement.
         */
        String getReplacement() {
            return replacement;
        }

        @Override
        public int getMaxCharCount() {
            return replacement.length();
        }

        @Override
        public EncoderFallbackBuffer createFallbackBuffer() {
            return new EncoderFallbackBuffer() {
                // Starts at the end, so getRemaining is 0 and getNextChar returns '\0' until
                // fallback rewinds it; each fallback call restarts the replacement from its first
                // char.
                private int position = replacement.length();

                @Override
                public boolean fallback(char ch, int index) {
                    position = 0;
                    // An empty replacement reports false, so the caller writes nothing for the
                    // character.
                    return replacement.length() > 0;
                }

                @Override
                public boolean fallback(char high, char low, int index) {
                    // A pair gets one copy of the replacement, not one per surrogate; the low char
                    // is ignored.
                    return fallback(high, index);
                }

                @Override
                public char getNextChar() {
                    return position < replacement.length() ? replacement.charAt(position++) : '\0';
                }

                @Override
                public boolean movePrevious() {
                    // Example with "?": after fallback and one getNextChar the position is 1, so
                    // movePrevious goes back to 0 and returns true, and a second call returns
                    // false.
                    if (position == 0) {
                        return false;
                    }
                    position--;
                    return true;
                }

                @Override
                public int getRemaining() {
                    return replacement.length() - position;
                }
            };
        }
    }
}
