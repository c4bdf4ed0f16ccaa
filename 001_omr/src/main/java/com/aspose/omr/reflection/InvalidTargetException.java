/*
 * Exception type built on RecordBase for an attempt to invoke an invalid target, with a fixed
 * default message when none is given and an optional wrapped cause.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.RecordBase;

public class InvalidTargetException extends RecordBase
{
	private static final String defaultMessage = "attempt to invoke an invalid target";

	public InvalidTargetException()
	{
		super(defaultMessage);

	}

	public InvalidTargetException(String message)
	{
		super(message);
	}

	public InvalidTargetException(String message, Throwable innerException)
	{
		super(message, innerException);
	}

}
