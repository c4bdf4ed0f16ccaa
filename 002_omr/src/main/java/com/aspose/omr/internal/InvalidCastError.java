package com.aspose.omr.internal;

/**
 * ClassCastException with a fixed default message unless the caller supplies one.
 */
public class InvalidCastError extends ClassCastException {
    public InvalidCastError() {
        super("Specified cast is not valid.");
    }

    public InvalidCastError(String message) {
        super(message);
    }
}
