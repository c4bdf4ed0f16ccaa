package com.aspose.omr.internal;

/**
 * SystemException for a call made while the object is in the wrong state, with a default or custom
 * message.
 */
public class InvalidStateError extends SystemException {
    public InvalidStateError() {
        super("Operation is not valid due to the current state of the object.");
    }

    public InvalidStateError(String message) {
        super(message);
    }
}
