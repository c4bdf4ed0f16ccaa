package com.aspose.omr.file;

import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.SystemException;

/**
 * The exception that is thrown when an I/O error occurs.
 */
@SuppressWarnings("serial")
@SerializableAnnotation
public class IoException extends com.aspose.omr.System.SystemException{


    /**
     * Creates a new instance of <b>IoException</b>.
     */
    public IoException()
    {
        // This default message is used when no description is supplied.
        super("I/O error occurred.");
    }

    /**
     * Creates a new instance of <b>IoException</b> with a detailed description as a parameter.
     * @param message Message.
     */
    public IoException(String message)
    {
        // The message is passed through unchanged.
        super(message);
    }

    /**
     * Creates a new instance of <b>IoException</b> with a detailed description and an inner exception as parameters.
     * @param message Exception message.
     * @param innerException Inner exception.
     */
    public IoException(String message, Throwable innerException)
    {
        // The inner exception is kept as the cause, so the original failure stays visible in stack
        // traces.
        super(message, innerException);
    }
}
