/*
 * An ArrayTypeMismatchException that supplies a fixed default message when none is given; the
 * other constructor passes the caller's message through unchanged.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when a value cannot be stored in an array of an incompatible type.
 */
public class ArrayTypeMismatchException2 extends ArrayTypeMismatchException {

    public ArrayTypeMismatchException2() {
        super("Attempted to access an element as a type incompatible with the array.");
    }

    public ArrayTypeMismatchException2(String message) {
        super(message);
    }
}
