/*
 * A ComparerException for failed imaging operations, passing on the caller's message.
 */
package com.aspose.omr.errors;

import com.aspose.omr.System.ComparerException;

/**
 * The exception that is thrown when an imaging operation fails.
 */
public class ImagingException extends ComparerException {

    public ImagingException(String message) {
        super(message);
    }
}
