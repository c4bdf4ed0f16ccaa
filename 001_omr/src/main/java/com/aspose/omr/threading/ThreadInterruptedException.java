package com.aspose.omr.threading;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.SystemException;

/**
 * This exception is thrown when a thread is interrupted.
 */
@SerializableAnnotation
public class ThreadInterruptedException extends SystemException {
    /**
     * Initializes a new instance of the ThreadInterruptedException class with system-supplied message text.
     */
    public ThreadInterruptedException() {
        // Default message used when the caller gives no text.
        super("Thread interrupted");
    }

    /**
     * Initializes a new instance of the ThreadInterruptedException class with the specified message.
     * @param message
     *            A string describing the reason the exception was thrown.
     */
    public ThreadInterruptedException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the ThreadInterruptedException class with a specified message and a specified inner exception.
     * @param message
     *            The error message that explains the reason for the exception.
     * @param inner
     *            The inner exception.
     */
    public ThreadInterruptedException(String message, ComparerException inner) {
        // The inner exception must be a ComparerException; other Throwable types cannot be passed
        // through this constructor.
        super(message, inner);
    }
}
