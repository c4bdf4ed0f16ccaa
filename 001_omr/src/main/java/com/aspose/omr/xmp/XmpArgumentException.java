package com.aspose.omr.xmp;

/**
 * Extends the base exception class for indicating an invalid XMP
 * argument.
 */
public class XmpArgumentException extends XmpRuntimeException {
    /**
     * a {@link XmpArgumentException} constructor with a message
     */
    public XmpArgumentException(String message) {
        super(message);
    }

    /**
     * a {@link XmpArgumentException} constructor with a message and cause of exception
     */
    public XmpArgumentException(String message, RuntimeException t) {
        // As an XmpRuntimeException, this is caught by handlers for that type but not by handlers
        // for XmpBaseException.
        super(message, t);
    }
}
