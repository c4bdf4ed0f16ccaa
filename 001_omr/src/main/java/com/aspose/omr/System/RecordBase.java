/*
 * A RuntimeException base, so subclasses need no throws clauses; the no-argument constructor
 * supplies a generic message.
 */
package com.aspose.omr.System;

/**
 * Base of the library's own exceptions, as .NET's ApplicationException.
 */
public class RecordBase extends RuntimeException
{
    public RecordBase()
    {
        super("Error in the application.");
    }

    public RecordBase(String message)
    {
        super(message);
    }

    public RecordBase(String message, Throwable innerException)
    {
        super(message, innerException);
    }
}
