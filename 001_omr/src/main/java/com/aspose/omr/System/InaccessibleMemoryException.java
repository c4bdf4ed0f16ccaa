/*
 * Signals an out-of-range memory access. The caller supplies the whole message, and no HResult is
 * set.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when memory outside the accessible range is read or written.
 */
public class InaccessibleMemoryException extends SystemException {

    public InaccessibleMemoryException(String message) {
        super(message);
    }
}
