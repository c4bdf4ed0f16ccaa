/*
 * A match records the searched text, the start index and the length of one hit.
 */
package com.aspose.omr.System.Text.RegularExpressions;

/**
 * One match of a regular expression in a text: where it starts, how long it is, and its text.
 */
public class Match extends Capture {
    Match(String text, int index, int length) {
        super(text, index, length);
    }
}
