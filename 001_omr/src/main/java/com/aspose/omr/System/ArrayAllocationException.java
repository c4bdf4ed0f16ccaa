/*
 * Fixed-message exception with no other constructor, so its message cannot be changed.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when an array cannot be allocated.
 */
public class ArrayAllocationException extends SystemException {

    public ArrayAllocationException() {
        super("The array could not be allocated.");
    }
}
