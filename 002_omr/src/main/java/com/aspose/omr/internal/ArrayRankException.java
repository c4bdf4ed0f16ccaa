/*
 * Exception for an array with the wrong number of dimensions; the message can be replaced.
 */
package com.aspose.omr.internal;

public class ArrayRankException extends SystemException {
	public ArrayRankException() {
		super("Attempted to operate on an array with the incorrect number of dimensions.");
	}

	public ArrayRankException(String message) {
		super(message);
	}
}
