package com.aspose.omr.collections5;

import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.SystemException;

/**
 * Thrown when a requested key is not present in a dictionary.
 */
@SerializableAnnotation
public class KeyNotFoundException extends SystemException {
    /**
     * Fixed default message, so a failed lookup can throw without composing one.
     */
    public KeyNotFoundException() {
        super("The given key was not present in the dictionary.");
    }

    public KeyNotFoundException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure attached as the cause.
     */
    public KeyNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
