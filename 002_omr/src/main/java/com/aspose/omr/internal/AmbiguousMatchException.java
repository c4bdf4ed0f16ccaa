/*
 * Exception for an ambiguous match, with a default or caller-supplied message.
 */
package com.aspose.omr.internal;

public class AmbiguousMatchException extends SystemException {
	public AmbiguousMatchException() {
		super("Ambiguous match found.");
	}

	public AmbiguousMatchException(String message) {
		super(message);
	}
}
