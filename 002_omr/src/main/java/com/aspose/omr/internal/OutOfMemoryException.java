/*
 * OutOfMemoryError subclass carrying a default or caller-supplied message about exhausted memory.
 */
package com.aspose.omr.internal;

public class OutOfMemoryException
		extends
		OutOfMemoryError {
	public OutOfMemoryException() {
		super(
				"There was not enough memory to continue the execution of the program");
	}

	public OutOfMemoryException(String message) {
		super(message);
	}
}
