package com.aspose.omr.exceptions2;

import com.aspose.omr.System.ComparerException;

/**
 * Represents the exception thrown in case of validation errors.
 */
public class ValidationException extends ComparerException {

    /**
     * Unlike its sibling exceptions, this extends ComparerException directly, not
     * OmrDecodeException.
     */
    public ValidationException(final String message) {
        super(message);
    }

    public ValidationException(final String message, final ComparerException innerException) {
        super(message, innerException);
    }
}
