/*
 * Carries a fixed default message; the protected constructor lets subclasses supply their own.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when a buffer cannot be allocated in the requested storage.
 */
public class AllocationException extends SystemException {

    public AllocationException() {
        super("The buffer could not be allocated.");
    }

    protected AllocationException(String message) {
        super(message);
    }
}
