/*
 * Fixed-message exception that extends SystemException directly, not AllocationException, so
 * catching one does not catch the other.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when a buffer would exceed the allocation limit.
 */
public class AllocationLimitException extends SystemException {

    public AllocationLimitException() {
        super("The allocation limit was exceeded.");
    }
}
