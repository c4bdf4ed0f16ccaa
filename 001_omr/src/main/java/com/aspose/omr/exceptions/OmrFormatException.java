/*
 * Subtype of OmrDecodeException that adds no state. Both constructors only forward the message and
 * an optional ComparerException cause.
 */
package com.aspose.omr.exceptions;

import com.aspose.omr.System.ComparerException;

public class OmrFormatException extends OmrDecodeException
{
	public OmrFormatException(String message)
	{
		super(message);
	}

	public OmrFormatException(String message, ComparerException innerException)
	{
		super(message, innerException);
	}
}
