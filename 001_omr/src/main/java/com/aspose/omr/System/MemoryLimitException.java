/*
 * An exception with a fixed default message or one the caller supplies, either passed to
 * SystemException.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when an operation would exceed the configured memory limit.
 */
public class MemoryLimitException extends SystemException {

    public MemoryLimitException() {
        super("The memory limit was exceeded.");
    }

    public MemoryLimitException(String message) {
        super(message);
    }
}
