/*
 * NullPointerException subclass with a default message; the two-argument form attaches its cause
 * through initCause, since NullPointerException offers no cause constructor.
 */
package com.aspose.omr.internal;

public class NullReferenceException extends NullPointerException {
	public NullReferenceException() {
		super("Object reference not set to an instance of an object.");
	}

	public NullReferenceException(String message) {
		super(message);
	}

	public NullReferenceException(String message, Throwable innerException) {
		super(message);

		super.initCause(innerException);
	}
}
