/*
 * An AllocationException whose only constructor passes a fixed message, so every instance carries
 * the same text.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when the requested storage mode does not allow this kind of buffer.
 */
public class OutOfStorageException extends AllocationException {

    public OutOfStorageException() {
        super("The storage mode does not allow this buffer.");
    }
}
