/*
 * Print event arguments: status holds a destination code, and the inherited flag signals
 * cancellation.
 */
package com.aspose.omr.printing;

import com.aspose.omr.background.FlagState;

public class PrintEventArgs extends FlagState {
	int status;

	public PrintEventArgs() {
	}

	PrintEventArgs(int status) {
		this();
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
