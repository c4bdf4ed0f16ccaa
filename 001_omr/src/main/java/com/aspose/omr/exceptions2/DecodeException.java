/*
 * Decoding error type; since it extends OmrDecodeException, handlers for that base also catch it,
 * and both constructors pass their arguments straight up.
 */
package com.aspose.omr.exceptions2;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.exceptions.OmrDecodeException;

/**
 * Represents the exception thrown on decoding errors.
 */
public class DecodeException extends OmrDecodeException {

    public DecodeException(final String message) {
        super(message);
    }

    public DecodeException(final String message, final ComparerException innerException) {
        super(message, innerException);
    }
}
