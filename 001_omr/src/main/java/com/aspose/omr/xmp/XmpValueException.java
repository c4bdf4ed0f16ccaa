package com.aspose.omr.xmp;

import com.aspose.omr.System.ComparerException;

/**
 * Extends the base exception class for indicating an invalid XMP property
 * value.
 */
public class XmpValueException extends ComparerException {
    /**
     * a {@link XmpValueException} constructor with a message
     *
     * @param message The message
     */
    public XmpValueException(String message) {
        // Only a message can be given. There is no constructor that records a cause.
        super(message);
    }
}
