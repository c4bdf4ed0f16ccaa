/*
 * A ComparerException for an ICC profile tag of unexpected type, always with one fixed message.
 */
package com.aspose.omr.exceptions;

import com.aspose.omr.System.ComparerException;

/**
 * The exception that is thrown when an ICC profile tag has an unexpected type.
 */
public class UnexpectedTagTypeException extends ComparerException {

    public UnexpectedTagTypeException() {
        super("The tag has an unexpected type.");
    }
}
