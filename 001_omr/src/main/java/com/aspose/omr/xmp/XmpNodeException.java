package com.aspose.omr.xmp;

/**
 * Extends the base exception class for indicating an invalid XMP node.
 */
public class XmpNodeException extends XmpRuntimeException {
    /**
     * a {@link XmpNodeException} constructor with a message
     */
    public XmpNodeException(String message) {
        super(message);
    }

    /**
     * a {@link XmpNodeException} constructor with a message and cause of
     * exception
     */
    public XmpNodeException(String message, RuntimeException t) {
        // XmpNodeException, XmpPathException and XmpArgumentException share XmpRuntimeException as
        // base, so one catch covers all three.
        super(message, t);
    }
}
