/*
 * An exception that carries only a message, which is passed up to SystemException.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown for an invalid cast or explicit conversion.
 */
public class InvalidCastException extends SystemException {

    public InvalidCastException(String message) {
        super(message);
    }
}
