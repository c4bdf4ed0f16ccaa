/*
 * Checked exception carrying only a message; DrawingColor.ToSystem throws it for undefined colors.
 */
package com.aspose.omr;

/**
 * Thrown when page settings or markup given to the sheet generator can't be used.
 */
public class InputException extends Exception {
    public InputException(String message) {
        super(message);
    }
}
