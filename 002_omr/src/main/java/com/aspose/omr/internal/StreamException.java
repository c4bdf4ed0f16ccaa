/*
 * Passes a stream failure's message and its cause on to SystemException.
 */
package com.aspose.omr.internal;

/**
 * An I/O failure of a stream, rethrown unchecked.
 */
public class StreamException extends SystemException {
    public StreamException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
