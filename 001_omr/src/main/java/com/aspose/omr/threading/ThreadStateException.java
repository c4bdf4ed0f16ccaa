package com.aspose.omr.threading;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.SystemException;

/**
 * The exception that is thrown when the thread
 * state does not permit a certain method call.
 */
@SerializableAnnotation
public class ThreadStateException extends SystemException {
    /**
     * Initializes a new instance of the ThreadStateException class with system-supplied message text.
     */
    public ThreadStateException() {
        // Default message used when the caller gives no text.
        super("Thread State Error");
    }

    /**
     * Initializes a new instance of the ThreadStateException class with a specified error message.
     * @param message
     *            A string describing the reason the exception was thrown.
     */
    public ThreadStateException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the ThreadStateException class with a specified message and a specified inner exception.
     * @param message
     *            The error message that explains the reason the exception was thrown.
     * @param innerException
     *            The inner exception.
     */
    public ThreadStateException(String message, ComparerException innerException) {
        // The inner exception must be a ComparerException; other Throwable types cannot be passed
        // through this constructor.
        super(message, innerException);
    }
}
