package com.aspose.omr.internal;

/**
 * Unchecked, so throwing methods need not declare it; the no-argument form uses a fixed message.
 */
public class SystemException extends java.lang.RuntimeException
{
    public SystemException()
    {
        super("Exception of type System.Exception was thrown.");
    }

    public SystemException(String message)
    {
        super(message);
    }

    public SystemException(String message, Throwable inner)
    {
        super(message, inner);
    }
}
