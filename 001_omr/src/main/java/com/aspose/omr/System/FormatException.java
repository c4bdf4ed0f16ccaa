/*
 * Signals badly formatted input. All three constructors set the same HResult, and the last one
 * keeps the underlying cause, such as a NumberFormatException.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when the format of an argument is invalid.
 */
public class FormatException extends SystemException {

    public FormatException() {
        super("One of the identified items was in an invalid format.");
        setHResult(-2146233033);
    }

    public FormatException(String message) {
        super(message);
        setHResult(-2146233033);
    }

    public FormatException(String message, Throwable cause) {
        super(message, cause);
        setHResult(-2146233033);
    }
}
