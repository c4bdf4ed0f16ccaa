package com.aspose.omr.file;

import com.aspose.omr.System.SystemException;

/**
 * The exception that is thrown when found invalid data (encoding, decoding)
 */
@SuppressWarnings("serial")
public class InvalidDataException extends SystemException
{
private static final String genericInvalidDataKey = "GenericInvalidData";

private static final String defaultMessage = "Found invalid data while decoding";

/**
 Constructs an instance of InvalidDataException with defaul message
 */
public InvalidDataException()
{
    // The default message is used when no detail is supplied.
    super(defaultMessage);
}

/**
 Constructs an instance of InvalidDataException with the specified detail message.
 @param message the detail message.
 */
public InvalidDataException(final String message)
{
    // The message is passed through unchanged.
    super(message);
}

/**
 Constructs an instance of InvalidDataException with the specified detail message and inner exception
 @param innerException - inner exception
 @param message - the detail message.
 */
public InvalidDataException(final String message, final Throwable innerException )
{
    // The inner exception is kept as the cause of this one.
    super(message,  innerException);
}

}
