package com.aspose.omr.internal;

/**
 * Exception class for Schema.
 */
class SchemaException extends SystemException
{
    /**
     * Constructor for SchemaException.
     *
     * @param msg Message, containing the information about an exception.
     */
    public SchemaException(String msg)
    {
        // Carries a message only, no cause.
        super(msg);
    }
}
