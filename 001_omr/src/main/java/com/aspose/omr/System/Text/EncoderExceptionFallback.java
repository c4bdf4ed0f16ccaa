/*
 * Supplies a buffer that never yields replacement text: both fallback methods throw
 * EncoderFallbackException with the offending character in hex and its index. CharsetEncoding
 * recognises this class by its type and switches its Java encoder to reporting errors.
 */
package com.aspose.omr.System.Text;

/**
 * Fallback that throws {@link EncoderFallbackException} for every character that cannot be
 * encoded.
 */
public final class EncoderExceptionFallback extends EncoderFallback {
    @Override
    public EncoderFallbackBuffer createFallbackBuffer() {
        return new EncoderFallbackBuffer() {
            @Override
            public boolean fallback(char ch, int index) {
                throw new EncoderFallbackException(String.format("Unable to translate Unicode character \\u%04X at index %d to specified code page.", (int) ch, index), ch, index);
            }

            @Override
            public boolean fallback(char high, char low, int index) {
                // For a surrogate pair the message shows both chars, but the exception records
                // only the high surrogate as its unknown character.
                throw new EncoderFallbackException(String.format("Unable to translate Unicode character \\u%04X\\u%04X at index %d to specified code page.", (int) high, (int) low, index), high, index);
            }

            @Override
            public char getNextChar() {
                return '\0';
            }

            @Override
            public boolean movePrevious() {
                return false;
            }

            @Override
            public int getRemaining() {
                return 0;
            }
        };
    }

    /**
     * Zero because this fallback never produces replacement characters.
     */
    @Override
    public int getMaxCharCount() {
        return 0;
    }
}
