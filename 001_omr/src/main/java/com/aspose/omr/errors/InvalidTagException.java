/*
 * A ComparerException for an invalid ICC profile tag, with either a fixed default message or the
 * caller's own.
 */
package com.aspose.omr.errors;

import com.aspose.omr.System.ComparerException;

/**
 * The exception that is thrown when an ICC profile tag is not valid.
 */
public class InvalidTagException extends ComparerException {

    public InvalidTagException() {
        super("The tag is not valid.");
    }

    public InvalidTagException(String message) {
        super(message);
    }
}
