/*
 * Takes no arguments, always carries the fixed region-size message and sets no HResult.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when a region is larger than the image it belongs to.
 */
public class ImageSizeException extends SystemException {

    public ImageSizeException() {
        super("The region exceeds the image size.");
    }
}
