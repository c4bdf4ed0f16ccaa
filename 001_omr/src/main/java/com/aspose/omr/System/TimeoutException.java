package com.aspose.omr.System;

/**
* 
Represents an error raised when an operation times out.
*/
public class TimeoutException extends SystemException
{

	/**
	 * Every constructor sets this code right after the superclass call, so all instances carry the
	 * same HResult.
	 */
	private static final int HRESULT = -2146233083;

	/**
	 * Initializes a new instance of the {@link TimeoutException} class with a system-supplied message 
	 * that describes the error.
	 */
	public TimeoutException()
	{
		super("timeout");
		super.setHResult(HRESULT);
	}

	/**
	 * Initializes a new instance of the {@link TimeoutException} class with a specified message 
	 * that describes the error.
	 * @param message The message that describes the error.
	 */
	public TimeoutException(String message)
	{
		super(message);
		super.setHResult(HRESULT);
	}

	/**
	 * Initializes a new instance of the {@link TimeoutException} class with a specified message 
	 * that describes the error and a reference to the inner exception that is the cause for this exception.
	 * @param message The message that describes the error.
	 * @param innerException The inner exception reference.
	 */
	public TimeoutException(String message, ComparerException innerException)
	{
		super(message, innerException);
		super.setHResult(HRESULT);
	}
}
