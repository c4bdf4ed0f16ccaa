/*
 * A ComparerException for an invalid ICC profile, always built with one fixed message.
 */
package com.aspose.omr.errors;

import com.aspose.omr.System.ComparerException;

/**
 * The exception that is thrown when an ICC profile is not valid.
 */
public class InvalidProfileException extends ComparerException {

    public InvalidProfileException() {
        super("The profile is not valid.");
    }
}
