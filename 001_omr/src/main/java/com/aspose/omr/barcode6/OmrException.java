/*
 * Unchecked exception type that can carry no message, a message, or a message with a cause.
 */
package com.aspose.omr.barcode6;

public class OmrException extends RuntimeException {
    public OmrException() {}
    public OmrException(String message) {
        super(message);
    }
    public OmrException(String message, Exception cause) {
        super(message, cause);
    }
}
