/*
 * A ComparerException for a color transform that cannot be created, always with one fixed message.
 */
package com.aspose.omr.exceptions;

import com.aspose.omr.System.ComparerException;

/**
 * The exception that is thrown when a color transform cannot be created.
 */
public class TransformNotCreatedException extends ComparerException {

    public TransformNotCreatedException() {
        super("The transform could not be created.");
    }
}
