/*
 * Signals an unsupported operation with the default message or a given one. Both constructors set
 * the same HResult, so callers that compare codes see one value.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when an invoked method is not supported, as on a collection of a
 * fixed size or a stream without the asked capability.
 */
public class FixedSizeException extends SystemException {

    public FixedSizeException() {
        super("Specified method is not supported.");
        setHResult(-2146233067);
    }

    public FixedSizeException(String message) {
        super(message);
        setHResult(-2146233067);
    }
}
