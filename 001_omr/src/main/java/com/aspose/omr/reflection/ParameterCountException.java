package com.aspose.omr.reflection;

import com.aspose.omr.System.RecordBase;

/**
 * Thrown when the number of supplied parameters does not match the expected number.
 */
public class ParameterCountException extends RecordBase {

    /**
     * The default message covers the plain count mismatch.
     */
    public ParameterCountException() {
        super("Number of parameters specified does not match the expected number.");
    }

    public ParameterCountException(String message) {
        super(message);
    }

    /**
     * Keeps the cause so the original failure stays in the chain.
     */
    public ParameterCountException(String message, Throwable cause) {
        super(message, cause);
    }
}
