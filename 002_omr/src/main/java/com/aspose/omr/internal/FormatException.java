/*
 * Unchecked through SystemException, with constructors for a default message, a custom message, or
 * a message plus its cause.
 */
package com.aspose.omr.internal;

/**
 * Thrown when the format of an argument or of read data is not valid.
 */
public class FormatException extends SystemException {
    public FormatException() {
        super("One of the identified items was in an invalid format.");
    }

    public FormatException(String message) {
        super(message);
    }

    public FormatException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
