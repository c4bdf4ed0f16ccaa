/*
 * A ComparerException for invalid compressed data, passing the caller's message through unchanged.
 */
package com.aspose.omr.errors;

import com.aspose.omr.System.ComparerException;

/**
 * The exception that is thrown when compressed data are not valid.
 */
public class CompressionException extends ComparerException {

    public CompressionException(String message) {
        super(message);
    }
}
