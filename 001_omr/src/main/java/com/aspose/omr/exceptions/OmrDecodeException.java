/*
 * Exception for decoding failures that extends ComparerException. Its three constructors pass a
 * message, and optionally a ComparerException or any Throwable as the cause, straight to the base
 * class.
 */
package com.aspose.omr.exceptions;

import com.aspose.omr.System.ComparerException;

public class OmrDecodeException extends ComparerException
{
	public OmrDecodeException(String message)
	{
		super(message);
	}

	public OmrDecodeException(String message, ComparerException innerException)
	{
		super(message, innerException);
	}

	public OmrDecodeException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
