package com.aspose.omr.xmp;

/**
 * Extends the base exception class for indicating an invalid XMP path.
 */
public class XmpPathException extends XmpRuntimeException {
    /**
     * a {@link XmpPathException} constructor with a message
     */
    public XmpPathException(String message) {
        super(message);
    }

    /**
     * a {@link XmpPathException} constructor with a message and cause of exception
     */
    public XmpPathException(String message, RuntimeException t) {
        // The cause must be a RuntimeException. Message and cause pass unchanged to
        // XmpRuntimeException.
        super(message, t);
    }
}
