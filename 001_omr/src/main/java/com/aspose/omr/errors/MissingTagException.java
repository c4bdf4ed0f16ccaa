/*
 * A ComparerException for an ICC profile missing a needed tag, always with one fixed message.
 */
package com.aspose.omr.errors;

import com.aspose.omr.System.ComparerException;

/**
 * The exception that is thrown when an ICC profile lacks a tag it needs.
 */
public class MissingTagException extends ComparerException {

    public MissingTagException() {
        super("A required tag is missing.");
    }
}
