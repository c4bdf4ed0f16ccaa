/*
 * Exception raised when metafile processing fails; its four constructors only forward an optional
 * message and cause, unchanged, to ComparerException.
 */
package com.aspose.omr.wmf.error;

import com.aspose.omr.System.ComparerException;

/**
 * Processing error was occurred.
 */
public class WmfException extends ComparerException
{
	private static final long serialVersionUID = -5753333282505817425L;

	public WmfException()
	{
		super();
	}

	public WmfException(String message)
	{
		super(message);
	}

	public WmfException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public WmfException(Throwable cause)
	{
		super(cause);
	}
}
