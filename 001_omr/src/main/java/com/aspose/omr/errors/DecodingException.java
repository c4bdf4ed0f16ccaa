/*
 * A ComparerException for barcode data that cannot be decoded, passing on the caller's message.
 */
package com.aspose.omr.errors;

import com.aspose.omr.System.ComparerException;

/**
 * The exception that is thrown when encoded barcode data cannot be decoded.
 */
public class DecodingException extends ComparerException {

    public DecodingException(String message) {
        super(message);
    }
}
