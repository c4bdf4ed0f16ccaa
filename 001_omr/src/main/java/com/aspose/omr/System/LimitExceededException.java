/*
 * Takes no arguments, and each instance carries the same fixed message.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when an image would exceed the pixel count limit.
 */
public class LimitExceededException extends SystemException {

    public LimitExceededException() {
        super("The pixel count limit was exceeded.");
    }
}
