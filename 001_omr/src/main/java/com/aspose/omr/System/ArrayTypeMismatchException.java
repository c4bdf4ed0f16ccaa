/*
 * Exception type for accessing an array element as an incompatible type; the no-argument
 * constructor supplies a fixed default message, the others pass the caller's message and cause
 * through.
 */
package com.aspose.omr.System;

public class ArrayTypeMismatchException
    extends SystemException {
    
    private static final String MESSAGE = "Attempted to access an element as a type incompatible with the array.";
    
    public ArrayTypeMismatchException() {
        super(MESSAGE);
    }
    
    public ArrayTypeMismatchException(String message) {
        super(message);
    }
    
    public ArrayTypeMismatchException(String message, Throwable cause) {
        super(message, cause);
    }
}
