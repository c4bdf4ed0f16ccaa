/*
 * Unchecked through SystemException; the no-argument form carries a default overflow message.
 */
package com.aspose.omr.internal;

/**
 * Thrown for errors in an arithmetic, casting or conversion operation.
 */
public class MathException extends SystemException {
    public MathException() {
        super("Overflow or underflow in the arithmetic operation.");
    }

    public MathException(String message) {
        super(message);
    }
}
