/*
 * Signals an invalid argument as an OmrException, with or without a message.
 */
package com.aspose.omr.exceptions3;

public class OmrArgumentException extends OmrException
{
	public OmrArgumentException()
	{ }

	public OmrArgumentException(String message)
	{
		super(message);
	}
}
