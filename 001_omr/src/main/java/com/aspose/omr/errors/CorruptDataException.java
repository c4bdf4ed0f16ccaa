/*
 * A ComparerException for corrupt input data, passing the caller's message through unchanged.
 */
package com.aspose.omr.errors;

import com.aspose.omr.System.ComparerException;

/**
 * The exception that is thrown when the data to decode are corrupt.
 */
public class CorruptDataException extends ComparerException {

    public CorruptDataException(String message) {
        super(message);
    }
}
