/*
 * Exception for cryptographic failures, whose constructors choose between a default text, a
 * caller's text, a wrapped cause and a text built from a format.
 */
package com.aspose.omr.crypto;

@com.aspose.omr.System.SerializableAnnotation

public class CryptographicException extends com.aspose.omr.System.SystemException {
	private static final String DEFAULT_MESSAGE = "Error occurred during a cryptographic operation.";

	public CryptographicException() {
		super(DEFAULT_MESSAGE);
	}

	public CryptographicException(int errorCode) {
	}

	public CryptographicException(String message) {
		super(message);
	}

	public CryptographicException(String message, Throwable inner) {
		super(message, inner);
	}

	/**
	 * The insert is passed to StringHelper.format as the only argument for the format.
	 */
	public CryptographicException(String format, String insert) {
		super(com.aspose.omr.System.StringHelper.format(format, new Object[] { insert }));
	}
}
