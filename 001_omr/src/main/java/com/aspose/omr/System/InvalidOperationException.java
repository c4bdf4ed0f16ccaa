/*
 * An exception for calls the object's state forbids. The no-argument form supplies a default
 * message.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when a method call is invalid for the object's current state.
 */
public class InvalidOperationException extends SystemException {

    public InvalidOperationException() {
        super("Operation is not valid due to the current state of the object.");
        // Every constructor sets this same HResult, so code that reads it sees one value whichever
        // constructor ran.
        setHResult(-2146233079);
    }

    public InvalidOperationException(String message) {
        super(message);
        setHResult(-2146233079);
    }

    public InvalidOperationException(String message, Throwable cause) {
        super(message, cause);
        setHResult(-2146233079);
    }
}
