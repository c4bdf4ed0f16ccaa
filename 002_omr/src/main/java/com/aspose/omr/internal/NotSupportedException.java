/*
 * Unsupported-operation exception built on UnsupportedOperationException, with a default or custom
 * message.
 */
package com.aspose.omr.internal;

public class NotSupportedException extends UnsupportedOperationException {
	public NotSupportedException()

	{
		super("Specified method is not supported.");
	}

	public NotSupportedException(String message)

	{
		super(message);
	}
}
