/*
 * Takes no arguments, and every instance carries the same fixed message.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when a region is larger than the source image.
 */
public class InvalidSizeException extends SystemException {

    public InvalidSizeException() {
        super("The region exceeds the source size.");
    }
}
