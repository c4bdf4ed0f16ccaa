package com.aspose.omr.exceptions3;

/**
 * Exception thrown to signal an internal error.
 */
public class InternalErrorException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public InternalErrorException(String message)
	{
		super(message);
	}

	public InternalErrorException()
	{
		// With no message given, the text asks for the error to be reported.
		super("error, please report");
	}
}
