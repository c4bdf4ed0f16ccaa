/*
 * Exception that extends ComparerException and is the parent of OmrParseException and
 * OmrPositionException. Each constructor forwards its message and an optional cause to the
 * superclass.
 */
package com.aspose.omr.exceptions;

import com.aspose.omr.System.ComparerException;

public class OmrException extends ComparerException
{
	public OmrException(String message)
	{
		super(message);
	}

	public OmrException(String message, ComparerException innerException)
	{
		super(message, innerException);
	}

	public OmrException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
