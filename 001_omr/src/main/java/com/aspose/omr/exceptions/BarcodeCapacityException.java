/*
 * A BarcodeException for data too large for the barcode, passing on the caller's message.
 */
package com.aspose.omr.exceptions;

/**
 * The exception that is thrown when the data do not fit the barcode's capacity.
 */
public class BarcodeCapacityException extends BarcodeException {

    public BarcodeCapacityException(String message) {
        super(message);
    }
}
