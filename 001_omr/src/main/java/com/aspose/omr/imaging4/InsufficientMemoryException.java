/*
 * Unchecked, so callers need not declare it; it carries a fixed message and no cause.
 */
package com.aspose.omr.imaging4;

/**
 * Thrown when an image operation would need more memory than the configured limits allow.
 */
public class InsufficientMemoryException extends RuntimeException
{
    public InsufficientMemoryException()
    {
        super("Insufficient memory to continue the execution of the program.");
    }
}
