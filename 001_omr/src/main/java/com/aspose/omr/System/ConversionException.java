/*
 * Subclasses ArithmeticException rather than ComparerException, so a catch of ArithmeticException
 * also catches it; the no-argument constructor supplies the overflow message.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when a conversion results in an overflow; not a ComparerException, so callers catch it apart.
 */
public class ConversionException extends ArithmeticException {

    public ConversionException() {
        super("Arithmetic operation resulted in an overflow.");
    }

    public ConversionException(String message) {
        super(message);
    }
}
