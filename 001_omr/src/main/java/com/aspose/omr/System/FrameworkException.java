/*
 * Signals oversized image data. Unlike most of its siblings it sets no HResult, and the
 * no-argument form uses a fixed pixel-limit message.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when image data exceed the pixel limit or the memory at hand.
 */
public class FrameworkException extends SystemException {

    public FrameworkException() {
        super("The pixel limit was exceeded.");
    }

    public FrameworkException(String message) {
        super(message);
    }

    public FrameworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
