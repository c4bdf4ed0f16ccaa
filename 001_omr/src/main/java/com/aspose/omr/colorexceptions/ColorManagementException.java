/*
 * A runtime exception for color management errors, carrying a message from the caller.
 */
package com.aspose.omr.colorexceptions;

/**
 * Thrown when a color transform cannot be built from its profile data.
 */
public class ColorManagementException extends RuntimeException
{
    public ColorManagementException(String message)
    {
        super(message);
    }
}
