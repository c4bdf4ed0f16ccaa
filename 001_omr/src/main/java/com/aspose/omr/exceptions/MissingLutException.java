/*
 * A ComparerException for a transform that needs a lookup table the profile lacks, with a fixed
 * message.
 */
package com.aspose.omr.exceptions;

import com.aspose.omr.System.ComparerException;

/**
 * The exception that is thrown when a transform needs a lookup table that the profile lacks.
 */
public class MissingLutException extends ComparerException {

    public MissingLutException() {
        super("The lookup table is missing.");
    }
}
