/*
 * Carries the character an encoding could not write and its index; because it is an
 * IllegalArgumentException, handlers for that type catch it too.
 */
package com.aspose.omr.System.Text;

/**
 * Thrown when an encoder with the exception fallback meets a character it cannot encode.
 */
public class EncoderFallbackException extends IllegalArgumentException {
    private final char charUnknown;
    private final int index;

    public EncoderFallbackException(String message) {
        // '\0' and -1 mark an exception raised without a known failing character.
        this(message, '\0', -1);
    }

    public EncoderFallbackException(String message, char charUnknown, int index) {
        super(message);
        this.charUnknown = charUnknown;
        this.index = index;
    }

    public char getCharUnknown() {
        return charUnknown;
    }

    public int getIndex() {
        return index;
    }
}
