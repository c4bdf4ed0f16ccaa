/*
 * Argument exception with a default null-value message and its own HResult, set after the base
 * constructor's.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when a null reference is passed to a method that does not accept it.
 */
public class ArgumentNullException extends ArgumentException {

    private static final String MESSAGE = "Value cannot be null.";

    public ArgumentNullException() {
        super(MESSAGE);
        setHResult(-2147467261);
    }

    /**
     * The single string is the parameter name, not the message.
     */
    public ArgumentNullException(String paramName) {
        super(MESSAGE, paramName);
        setHResult(-2147467261);
    }

    /**
     * Takes the parameter name first and the message second, the reverse of
     * ArgumentException(String, String).
     */
    public ArgumentNullException(String paramName, String message) {
        super(message, paramName);
        setHResult(-2147467261);
    }

    public ArgumentNullException(String message, Throwable cause) {
        super(message, cause);
        setHResult(-2147467261);
    }
}
