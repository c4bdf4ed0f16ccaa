/*
 * Passes the caller's message unchanged to SystemException; there is no constructor that takes a
 * cause.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when an allocation would exceed the in-memory or disk storage limit.
 */
public class StorageLimitException extends SystemException {

    public StorageLimitException(String message) {
        super(message);
    }
}
