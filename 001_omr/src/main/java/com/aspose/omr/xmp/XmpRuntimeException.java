package com.aspose.omr.xmp;

import com.aspose.omr.System.ComparerException;

/**
 * Base class of the XMP runtime exceptions.
 */
public class XmpRuntimeException extends ComparerException {
    /**
     * a {@link XmpRuntimeException} constructor with a message
     *
     * @param message The message
     */
    public XmpRuntimeException(String message) {
        super(message);
    }

    /**
     * a {@link XmpRuntimeException} constructor with a message and cause of
     * exception
     *
     * @param message The message
     * @param t       The cause of exception
     */
    public XmpRuntimeException(String message, RuntimeException t) {
        // Only a RuntimeException can be attached as cause. Any other throwable must be wrapped
        // first.
        super(message, t);
    }
}
