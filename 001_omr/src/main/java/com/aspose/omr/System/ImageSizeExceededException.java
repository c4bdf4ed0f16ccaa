/*
 * Takes no arguments, always carries the fixed pixel-limit message and sets no HResult.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when an image would exceed the pixel limit.
 */
public class ImageSizeExceededException extends SystemException {

    public ImageSizeExceededException() {
        super("The pixel limit was exceeded.");
    }
}
