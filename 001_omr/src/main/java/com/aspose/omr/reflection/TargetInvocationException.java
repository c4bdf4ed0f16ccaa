/*
 * Exception type built on RecordBase that reports a failure thrown by the target of an invocation,
 * with a fixed default message unless one is supplied.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.RecordBase;

public class TargetInvocationException extends RecordBase
{
	private static final String defaultMessage = "Exception has been thrown by the target of an invocation.";

	public TargetInvocationException()
	{
		super(defaultMessage);

	}

	public TargetInvocationException(String message)
	{
		super(message);
	}

	/**
	 * Wraps the cause while keeping the default message.
	 */
	public TargetInvocationException(Throwable innerException)
	{
		super(defaultMessage, innerException);
	}

	public TargetInvocationException(String message, Throwable innerException)
	{
		super(message, innerException);
	}

}
