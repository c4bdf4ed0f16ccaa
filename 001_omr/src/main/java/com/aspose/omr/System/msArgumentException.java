/*
 * An ArgumentException subtype that carries only a message and no cause.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when a value cannot be encoded.
 */
public class msArgumentException extends ArgumentException {

    public msArgumentException(String message) {
        super(message);
    }
}
