/*
 * Immutable event arguments carrying one string, fixed at construction and read through getText.
 */
package com.aspose.omr.background;

import com.aspose.omr.System.EventArgsBase;

public class StringEventArgs extends EventArgsBase {

    private final String text;

    public StringEventArgs(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
