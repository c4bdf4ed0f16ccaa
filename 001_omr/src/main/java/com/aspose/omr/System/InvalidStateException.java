/*
 * An InvalidOperationException subtype with a default or caller-supplied message. Both
 * constructors pass through the parent's HResult.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when an object is not in a valid state for the operation.
 */
public class InvalidStateException extends InvalidOperationException {

    public InvalidStateException() {
        super("The object is not in a valid state.");
    }

    public InvalidStateException(String message) {
        super(message);
    }
}
