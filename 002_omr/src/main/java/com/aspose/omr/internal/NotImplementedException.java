/*
 * SystemException subclass for unimplemented operations, with a default or custom message.
 */
package com.aspose.omr.internal;

public class NotImplementedException extends SystemException {
	public NotImplementedException()

	{
		super("The method or operation is not implemented.");
	}

	public NotImplementedException(String message)

	{
		super(message);
	}
}
