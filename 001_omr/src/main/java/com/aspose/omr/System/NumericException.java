/*
 * Has only a no-argument constructor, which always passes the fixed non-finite message to
 * SystemException.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when a computation yields a value that is not a finite number.
 */
public class NumericException extends SystemException {

    public NumericException() {
        super("Number encountered was not a finite quantity.");
    }
}
