/*
 * Records one matched span of a source string as a start index and a length, and produces the
 * span's text only when getValue or toString asks for it.
 */
package com.aspose.omr.System.Text.RegularExpressions;

import com.aspose.omr.System.StringHelper;

public class Capture {
    private int index;
    private int length;
    private String text;

    public int getIndex() {
        return index;
    }

    public int getLength() {
        return length;
    }

    /**
     * With no source text held, an empty string is returned instead of a substring.
     */
    public java.lang.String getValue() {
        return text == null
                ? StringHelper.EMPTY
                : StringHelper.substring(text, index, length);
    }

    @Override
    public java.lang.String toString() {
        return getValue();
    }

    /**
     * Creates an empty span at index 0 of text.
     */
    Capture(java.lang.String text) {
        this(text, 0, 0);
    }

    Capture(java.lang.String text, int index, int length) {
        this.text = text;
        this.index = index;
        this.length = length;
    }

    java.lang.String getText() {
        return text;
    }
}
