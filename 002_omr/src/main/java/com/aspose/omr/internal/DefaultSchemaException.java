package com.aspose.omr.internal;

/**
 * Exception class for Default Schema.
 *
 */
class DefaultSchemaException extends SchemaException
{
    /**
     * Constructor for DefaultSchemaException.
     */
    public DefaultSchemaException()
    {
        // The message is always empty.
        super(StringUtils.EMPTY);
    }
}
