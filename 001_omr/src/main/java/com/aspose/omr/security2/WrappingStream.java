/*
 * Base for streams that hold another byte stream and remember whether disposal should close it;
 * subclasses reach it through getInner.
 */
package com.aspose.omr.security2;

import com.aspose.omr.file.ByteStream;

public abstract class WrappingStream extends ByteStream {
	private ByteStream inner;
	private boolean leaveOpen;
	protected WrappingStream(ByteStream inner, boolean leaveOpen) {
		this.inner = inner;
		this.leaveOpen = leaveOpen;
	}

	protected ByteStream getInner() {
		return inner;
	}

	public abstract boolean canRead2();

	public abstract boolean canWrite2();

	public abstract boolean canSeek2();

	public abstract boolean canTimeout2();

	public abstract boolean canFlush();
	public boolean isLeaveOpen() {
		return leaveOpen;
	}

	// Closes the wrapped stream unless it was meant to stay open.
	@Override
	protected void disposeAsyncHandle(boolean op) {
		if (op && inner != null) {
			if (!leaveOpen)
				inner.close();
			// Dropping the reference makes a second dispose call do nothing, and getInner returns
			// null afterward.
			inner = null;
		}
	}
}
