/*
 * Unchecked, so callers need not declare it; it carries a message and no cause.
 */
package com.aspose.omr.serialization;

/**
 * Thrown when serialized data is missing, repeated or cannot be read.
 */
public class SerializationException extends RuntimeException
{
    public SerializationException(String message)
    {
        super(message);
    }
}
