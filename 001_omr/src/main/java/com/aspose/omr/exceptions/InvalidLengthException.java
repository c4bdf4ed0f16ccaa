/*
 * A ComparerException for a buffer of unsuitable length, always with one fixed message.
 */
package com.aspose.omr.exceptions;

import com.aspose.omr.System.ComparerException;

/**
 * The exception that is thrown when a buffer has a length not valid for the operation.
 */
public class InvalidLengthException extends ComparerException {

    public InvalidLengthException() {
        super("The length is not valid.");
    }
}
