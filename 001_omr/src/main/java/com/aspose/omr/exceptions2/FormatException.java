package com.aspose.omr.exceptions2;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.exceptions.OmrDecodeException;

/**
 * Represents an exception thrown in case of format-related errors.
 */
public class FormatException extends OmrDecodeException {

    /**
     * Derives from OmrDecodeException, so handlers for decode failures also catch format errors.
     */
    public FormatException(final String message) {
        super(message);
    }

    public FormatException(final String message, final ComparerException innerException) {
        super(message, innerException);
    }
}
