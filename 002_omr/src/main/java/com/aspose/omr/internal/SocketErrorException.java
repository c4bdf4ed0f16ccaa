/*
 * Socket failure exception; the numeric code is stored and appended to the message text.
 */
package com.aspose.omr.internal;

public class SocketErrorException extends SystemException {
	private int errorCode;

	public SocketErrorException() {
		super("SocketException");
	}

	public SocketErrorException(int errorCode) {
		super(new StringBuffer().append("SocketException ErrorCode: ").append(errorCode).toString());

		this.errorCode = errorCode;
	}
}
