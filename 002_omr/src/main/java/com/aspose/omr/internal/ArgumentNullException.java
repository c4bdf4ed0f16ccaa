/*
 * Supplies the standard null-argument message unless a message is given. The two-argument
 * constructor takes the parameter name first and the message second.
 */
package com.aspose.omr.internal;

/**
 * Thrown when a null reference is passed to a method that does not accept it.
 */
public class ArgumentNullException extends ArgumentException {
    public ArgumentNullException() {
        super("Value cannot be null.");
    }

    public ArgumentNullException(String paramName) {
        super("Value cannot be null.", paramName);
    }

    public ArgumentNullException(String paramName, String message) {
        super(message, paramName);
    }
}
