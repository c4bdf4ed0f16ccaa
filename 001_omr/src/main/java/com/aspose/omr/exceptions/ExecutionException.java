/*
 * A ComparerException for an operation that cannot go on, passing on the caller's message.
 */
package com.aspose.omr.exceptions;

import com.aspose.omr.System.ComparerException;

/**
 * The exception that is thrown when an operation cannot continue.
 */
public class ExecutionException extends ComparerException {

    public ExecutionException(String message) {
        super(message);
    }
}
