/*
 * Encoding error type that extends OmrDecodeException, so a handler for that base catches it too;
 * each constructor hands message and optional cause to the base.
 */
package com.aspose.omr.exceptions2;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.exceptions.OmrDecodeException;

/**
 * Represents the exception thrown on encoding errors.
 */
public class EncodeException extends OmrDecodeException {

    public EncodeException(final String message) {
        super(message);
    }

    public EncodeException(final String message, final ComparerException innerException) {
        super(message, innerException);
    }
}
