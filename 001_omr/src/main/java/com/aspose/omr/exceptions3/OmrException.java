package com.aspose.omr.exceptions3;

/**
 * Base class for OMR exceptions.
 */
public class OmrException extends RuntimeException
{
	/**
	 * Instantiates a new exception.
	 */
	public OmrException()
	{ }

	/**
	 * Instantiates a new exception with a message.
	 * 
	 * @param message
	 *            a message explaining the error
	 */
	public OmrException(String message)
	{
		// Unchecked, so callers need not declare or catch it.
		super(message);
	}

	/**
	 * Instantiates a new exception with a message and an underlying exception.
	 * 
	 * @param message
	 *            a message explaining the error
	 * @param cause
	 *            the underlying cause
	 */
	public OmrException(String message, Exception cause)
	{
		// The cause is typed Exception, not Throwable, so an Error cannot be wrapped through this
		// constructor.
		super(message, cause);
	}
}
