/*
 * A runtime exception with a fixed message for conversions that cannot be done.
 */
package com.aspose.omr.colorerrors;

/**
 * Thrown when colors cannot be converted between two color spaces.
 */
public class ColorConversionException extends RuntimeException
{
    public ColorConversionException()
    {
        super("The colors cannot be converted.");
    }
}
