/*
 * A FormatException subtype built with a fixed default message, a caller's message, or a message
 * and its cause.
 */
package com.aspose.omr.internal;

public class InvalidFormatException extends FormatException
{
    public InvalidFormatException()
    {
        super("One of the identified items was in an invalid format.");
    }

    public InvalidFormatException(String message)
    {
        super(message);
    }

    public InvalidFormatException(String message, Throwable inner)
    {
        super(message, inner);
    }
}
