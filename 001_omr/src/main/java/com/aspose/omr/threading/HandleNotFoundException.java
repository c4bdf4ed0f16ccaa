package com.aspose.omr.threading;

import com.aspose.omr.System.RecordBase;

/**
 * A handle of the requested name was not found.
 */
public class HandleNotFoundException extends RecordBase {
    /**
     * Creates a new instance.
     */
    public HandleNotFoundException() {
        // Default message used when the caller gives no text.
        super("No handle of the given name exists.");
    }

    /**
     * Creates a new instance with specific message.
     * @param message Exception message
     */
    public HandleNotFoundException(final String message) {
        super(message);
    }

    /**
     * Creates a new instance with specified message and inner exception.
     * @param message Exception message
     * @param innerException Inner exception
     */
    public HandleNotFoundException(final String message, final Throwable innerException) {
        super(message, innerException);
    }
}
