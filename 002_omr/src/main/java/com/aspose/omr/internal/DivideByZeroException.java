/*
 * A MathException subtype whose constructor supplies a fixed division-by-zero message.
 */
package com.aspose.omr.internal;

public class DivideByZeroException extends MathException
{
    public DivideByZeroException()
    {
        super("Attempted to divide by zero.");
    }

}
