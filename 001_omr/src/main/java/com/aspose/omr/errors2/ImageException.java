/*
 * Base runtime exception for image errors, built from a message and an optional inner runtime
 * exception.
 */
package com.aspose.omr.errors2;

import com.aspose.omr.xmp.XmpRuntimeException;

public class ImageException extends XmpRuntimeException {

    public ImageException(String message) {
        super(message);
    }

    public ImageException(String message, RuntimeException inner) {
        super(message, inner);
    }
}
