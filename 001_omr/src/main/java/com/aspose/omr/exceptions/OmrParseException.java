/*
 * Subtype of OmrException that adds no state. Both constructors only forward the message and an
 * optional ComparerException cause.
 */
package com.aspose.omr.exceptions;

import com.aspose.omr.System.ComparerException;

public class OmrParseException extends OmrException
{
	public OmrParseException(String message)
	{
		super(message);
	}

	public OmrParseException(String message, ComparerException innerException)
	{
		super(message, innerException);
	}
}
