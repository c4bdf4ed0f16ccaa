/*
 * The base ComparerException for barcode generation failures, passing on the caller's message.
 */
package com.aspose.omr.exceptions;

import com.aspose.omr.System.ComparerException;

/**
 * The exception that is thrown when a barcode cannot be generated from the given data.
 */
public class BarcodeException extends ComparerException {

    public BarcodeException(String message) {
        super(message);
    }
}
