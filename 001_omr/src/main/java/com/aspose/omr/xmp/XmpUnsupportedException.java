package com.aspose.omr.xmp;

import com.aspose.omr.System.ComparerException;

/**
 * Extends the base exception class for indicating unsupported
 * features.
 */
public class XmpUnsupportedException extends ComparerException {
    /**
     * a {@link XmpUnsupportedException} constructor with a message
     */
    public XmpUnsupportedException(String message) {
        // Extends ComparerException directly, so XmpBaseException handlers do not catch it.
        super(message);
    }
}
