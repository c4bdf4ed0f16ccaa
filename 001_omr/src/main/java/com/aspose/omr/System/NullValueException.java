/*
 * An ArgumentException whose constructor passes the caller's message unchanged to the base class.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when a null value is passed where one is not allowed.
 */
public class NullValueException extends ArgumentException {

    public NullValueException(String message) {
        super(message);
    }
}
