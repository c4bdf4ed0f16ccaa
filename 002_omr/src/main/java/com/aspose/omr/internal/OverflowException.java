/*
 * Arithmetic-overflow exception built on MathException, with a default or custom message.
 */
package com.aspose.omr.internal;

public class OverflowException
		extends
		MathException {
	public OverflowException() {
		super(
				"Arithmetic operation resulted in an overflow.");
	}

	public OverflowException(String message) {
		super(message);
	}
}
