/*
 * Lets an encoder pull a replacement one char at a time: fallback prepares it, getNextChar hands
 * out chars until '\0', and getRemaining and movePrevious report and rewind the position within
 * it.
 */
package com.aspose.omr.System.Text;

/**
 * Produces the replacement characters for one character that could not be encoded.
 */
public abstract class EncoderFallbackBuffer {
    /**
     * Prepares the replacement of ch at index; returns false when there is none.
     */
    public abstract boolean fallback(char ch, int index);

    /**
     * Prepares the replacement of a surrogate pair at index; returns false when there is none.
     */
    public abstract boolean fallback(char high, char low, int index);

    /**
     * The next replacement character, or '\0' when the replacement is used up.
     */
    public abstract char getNextChar();

    public abstract boolean movePrevious();

    public abstract int getRemaining();

    /**
     * Drops whatever is left of the replacement.
     */
    public void reset() {
        // Ends only at the '\0' marker, so an implementation must eventually return '\0' from
        // getNextChar.
        while (getNextChar() != '\0') {
            // drain
        }
    }
}
