/*
 * A ComparerException for encoder calls made out of order, passing on the caller's message.
 */
package com.aspose.omr.errors;

import com.aspose.omr.System.ComparerException;

/**
 * The exception that is thrown when an encoder method is called out of order.
 */
public class EncoderStateException extends ComparerException {

    public EncoderStateException(String message) {
        super(message);
    }
}
