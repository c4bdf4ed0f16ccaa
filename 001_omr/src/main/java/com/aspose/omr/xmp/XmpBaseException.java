package com.aspose.omr.xmp;

import com.aspose.omr.System.ComparerException;

/**
 * Extends the base exception class for indicating XMP related errors.
 */
public class XmpBaseException extends ComparerException {
    public XmpBaseException(String message) {
        super(message);
    }

    /**
     * Accepts any Throwable as cause. XmpIoException, XmpParseException and the other XMP
     * subclasses take only RuntimeException.
     */
    public XmpBaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
