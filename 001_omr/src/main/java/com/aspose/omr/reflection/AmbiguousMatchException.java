package com.aspose.omr.reflection;

import com.aspose.omr.System.SystemException;

/**
 * An exception signalling that more than one match was found.
 */
public class AmbiguousMatchException
        extends SystemException {

    /**
     * Create a new instance of the AmbiguousMatchException class with the default message
     */
    public AmbiguousMatchException() {
        // Message used when no specific one is supplied.
        super("Ambiguous match found.");
    }

    /**
     * Create a new instance of the AmbiguousMatchException class with a given message
     */
    public AmbiguousMatchException(String message) {
        super(message);
    }

    /**
     * Create a new instance of the AmbiguousMatchException class with a given message and exception
     */
    public AmbiguousMatchException(String message, Throwable t) {
        // Keeps the underlying exception as the cause.
        super(message, t);
    }
}
