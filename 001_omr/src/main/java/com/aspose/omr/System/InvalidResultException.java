/*
 * An InvalidOperationException subtype that takes a message, so it gets that class's HResult.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when an algorithm produces an invalid result.
 */
public class InvalidResultException extends InvalidOperationException {

    public InvalidResultException(String message) {
        super(message);
    }
}
