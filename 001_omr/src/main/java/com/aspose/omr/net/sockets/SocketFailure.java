/*
 * Exception carrying a socket error code and putting it in the message, so 10060 gives
 * "SocketException ErrorCode: 10060"; the no-argument form leaves the code 0.
 */
package com.aspose.omr.net.sockets;

import com.aspose.omr.System.SystemException;
import com.aspose.omr.System.SerializableAnnotation;

@SerializableAnnotation
public class SocketFailure extends SystemException {
	private int errorCode;

	public SocketFailure() {
		super("SocketException");
	}

	public SocketFailure(int errorCode) {
		super("SocketException ErrorCode: " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
