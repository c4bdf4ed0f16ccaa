package com.aspose.omr.exception;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.exceptions.OmrParseException;

public class DataIntegrityException extends OmrParseException {
    /**
     * Initializes a new instance of the DataIntegrityException class with a specified error message.
     *
     * @param message The message that describes the error.
     */
    public DataIntegrityException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the DataIntegrityException class with a specified error message
     * and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param inner The exception that is the cause of the current exception.
     */
    public DataIntegrityException(String message, ComparerException inner) {
        super(message, inner);
    }
}
