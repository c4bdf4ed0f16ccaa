package com.aspose.omr.xmp;

/**
 * Extends the base XMP exception class.
 */
public class XmpIoException extends XmpBaseException {
    /**
     * a {@link XmpIoException} constructor with a message
     */
    public XmpIoException(String message) {
        super(message);
    }

    /**
     * a {@link XmpIoException} constructor with a message and cause of exception
     */
    public XmpIoException(String message, RuntimeException t) {
        // Only RuntimeException causes fit here, even though XmpBaseException accepts any
        // Throwable.
        super(message, t);
    }
}
