/*
 * Checked exception for malformed format data, built with a message or with none.
 */
package com.aspose.omr.wmf.error;

public final class WmfFormatException extends Exception
{
	private static final long serialVersionUID = 816045425591292947L;

	public WmfFormatException(String message)
	{
		super(message);
	}

	public WmfFormatException()
	{
	}
}
