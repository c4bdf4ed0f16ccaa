/*
 * A SystemException that carries only a message, passed unchanged to the base class.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when an image has a pixel format that is not supported.
 */
public class UnsupportedFormatException extends SystemException {

    public UnsupportedFormatException(String message) {
        super(message);
    }
}
