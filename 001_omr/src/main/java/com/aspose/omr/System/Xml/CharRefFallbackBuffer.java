/*
 * Encoder fallback buffer that turns a char or surrogate pair into a character reference when the
 * encoder's range check accepts its index. Otherwise it passes the char or pair to an exception
 * fallback. fallback builds the replacement string and sets position to 0. getNextChar,
 * movePrevious and getRemaining then walk that string. A position of -1 marks that nothing is
 * pending.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.Text.EncoderExceptionFallback;
import com.aspose.omr.System.Text.EncoderFallbackBuffer;
import com.aspose.omr.calendar.CallingConventionFlags;

/**
 * Writes a character the encoder cannot output as a hexadecimal character reference, e.g. 0xE9
 * becomes "&#xE9;", then returns it one char at a time.
 */
public class CharRefFallbackBuffer extends EncoderFallbackBuffer {
    /**
     * Decides, from the index passed to fallback, whether a reference is written.
     */
    private RangeEncoderFallback encoder;
    private String replacement = com.aspose.omr.System.StringHelper.EMPTY;

    /**
     * Next char of replacement to hand out, or -1 when none is pending, as after construction,
     * reset or reading the last char.
     */
    private int position = -1;

    public CharRefFallbackBuffer(RangeEncoderFallback encoder) {
        this.encoder = encoder;
    }

    @Override
    public boolean fallback(char ch, int index) {
        // A pending reference means this fallback came before the previous one was fully read, so
        // the char goes to the exception fallback.
        if (position >= 0) new EncoderExceptionFallback()
                .createFallbackBuffer().fallback(ch, index);

        if (encoder.isFallbackRange(index)) {
            replacement = com.aspose.omr.System.StringHelper.format(CallingConventionFlags.getCulture(), "&#x{0:X};",
                    new Object[]{Integer.valueOf(ch)});

            position = 0;

            return true;
        } else {
            new EncoderExceptionFallback().createFallbackBuffer().fallback(ch, index);
        }

        return false;

    }

    @Override
    public boolean fallback(char high,
                            char low,
                            int index) {
        // An unpaired high or low char cannot form a code point, so it is rejected before any
        // reference is built.
        if (!com.aspose.omr.System.CharHelper.isSurrogatePair(high, low))
            throw XmlExceptionHelper.invalidSurrogatePair(high, low);

        if (position >= 0) new EncoderExceptionFallback()
                .createFallbackBuffer().fallback(high, low, index);

        if (encoder.isFallbackRange(index)) {
            // The pair is written as one code point, e.g. U+1F600 becomes "&#x1F600;".
            replacement =
                    com.aspose.omr.System.StringHelper.format(CallingConventionFlags.getCulture(), "&#x{0:X};",
                            new Object[]{Integer.valueOf(toCodePoint(high, low))});

            position = 0;

            return true;
        } else {
            new EncoderExceptionFallback().createFallbackBuffer().fallback(high, low, index);
        }

        return false;
    }

    @Override
    public char getNextChar() {
        // Reading past the end drops position to -1 and returns 0: for "&#xE9;", six calls yield
        // chars and the seventh returns 0.
        if (position == replacement.length()) position = -1;

        if (position == -1) return 0;

        return replacement.charAt(position++);
    }

    @Override
    public boolean movePrevious() {
        // Steps back one char within the current reference; at its start, or with none pending,
        // there is nothing to undo.
        if (position == -1) return false;
        else if (position > 0) {
            --position;
            return true;
        } else return false;
    }

    @Override
    public int getRemaining() {
        // After two chars of "&#xE9;" are read, 4 remain.
        if (position == -1) return 0;
        else return replacement.length() - position;
    }

    @Override
    public void reset() {
        position = -1;
    }

    private int toCodePoint(char high,
                            char low) {
        return XmlCharUtils.combineSurrogateChar(low, high);
    }
}
