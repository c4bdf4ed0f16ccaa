package com.aspose.omr.mail;

import com.aspose.omr.System.ComparerException;

/**
 * Represents an SMTP exception that holds several SmtpResponseException objects.
 */
public class AggregateSmtpException extends SmtpResponseException
{
    /**
     * Initializes a new instance of the AggregateSmtpException class.
     */
    public AggregateSmtpException()
    {
        // Starts with an empty array, so getInnerExceptions returns no null after this
        // constructor.
        innerExceptions = new SmtpResponseException[0];
    }

    /**
     * Initializes a new instance of the AggregateSmtpException class with a specified error
     * message.
     *
     * @param message
     *            The message that describes the error.
     */
    public AggregateSmtpException(String message)
    {
        super(message);
        innerExceptions = new SmtpResponseException[0];
    }

    /**
     * Initializes a new instance of the AggregateSmtpException class with a specified error
     * message and a reference to the inner exception that is the cause of this exception.
     *
     * @param message
     *            The message that describes the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public AggregateSmtpException(String message, ComparerException innerException)
    {
        super(message, innerException);
        // Only an SmtpResponseException cause goes into the array; any other cause leaves it empty
        // but stays the exception's cause.
        innerExceptions = innerException instanceof SmtpResponseException
            ? new SmtpResponseException[] { (SmtpResponseException)innerException }
            : new SmtpResponseException[0];
    }

    private SmtpResponseException[] innerExceptions;

    /// <summary>
    /// Initializes a new instance of the <see cref="AggregateSmtpException"/> class with a specified error message and
    /// a list of SmtpResponseExceptions.
    /// </summary>
    /// <param name="message"> The message that indicates the reason this exception was thrown. </param>
    /// <param name="innerExceptions"> An array of SmtpResponseException objects. </param>
    public AggregateSmtpException(String message, SmtpResponseException[] innerExceptions)
    {
        super(message);
        // Keeps the caller's array itself, not a copy; a null array is stored as null.
        this.innerExceptions = innerExceptions;
    }

    /**
     * Returns the array of inner SmtpResponseException objects.
     */
    public SmtpResponseException[] getInnerExceptions()
    {
        // Returns the stored array, so changes made through it show in this exception.
        return innerExceptions;
    }
}
