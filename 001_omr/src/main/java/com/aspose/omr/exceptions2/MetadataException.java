/*
 * Metadata error type that extends OmrDecodeException; the cause, when given, must be a
 * ComparerException, and both constructors forward to the base unchanged.
 */
package com.aspose.omr.exceptions2;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.exceptions.OmrDecodeException;

/**
 * Represents an exception for metadata errors.
 */
public class MetadataException extends OmrDecodeException {

    public MetadataException(final String message) {
        super(message);
    }

    public MetadataException(final String message, final ComparerException innerException) {
        super(message, innerException);
    }

}
