/*
 * Signals a failed field access and carries only the message the caller gives.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when a field cannot be accessed.
 */
public class FieldAccessException extends SystemException {

    public FieldAccessException(String message) {
        super(message);
    }
}
