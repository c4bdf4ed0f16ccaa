/*
 * Signals an array copy that failed because element types did not match.
 */
package com.aspose.omr.internal;

/**
 * Thrown when array elements cannot be copied because their types do not match.
 */
public class CopyException extends SystemException {
    public CopyException(String message) {
        super(message);
    }
}
