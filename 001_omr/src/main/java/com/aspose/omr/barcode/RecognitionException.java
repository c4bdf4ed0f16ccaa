package com.aspose.omr.barcode;

import com.aspose.omr.barcode6.OmrException;

/**
 * Represents internal recognition error.
 *
 */
public class RecognitionException extends OmrException {
    /**
     * A constructor of the RecognitionException class with the given message.
     *
     * @param message the error message
     */
    public RecognitionException(String message) {
        super(message);
    }

    /**
     * A constructor of the RecognitionException class with a default message.
     */
    public RecognitionException() {
        // Used when the engine gives no detail.
        super("Unknown exception from recognition engine.");
    }

}
