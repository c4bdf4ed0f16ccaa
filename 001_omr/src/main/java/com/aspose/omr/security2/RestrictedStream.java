/*
 * Wraps a byte stream and passes through only the capability checks, length, position reading,
 * setLength and flush. Every read, write, seek, position change, asynchronous begin or end call
 * and authenticate overload throws NotSupportedException. Read and write timeouts live in local
 * fields.
 */
package com.aspose.omr.security2;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.auth.Identity;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.netrequest.Credential;

public class RestrictedStream extends WrappingStream {
	/**
	 * These timeouts are never handed to the inner stream; the getters return what the setters
	 * stored, starting at 0.
	 */
	private int readTimeout;
	private int writeTimeout;
	public RestrictedStream(ByteStream inner) {
		// The one-argument form passes leaveOpen as false to the wrapper.
		super(inner, false);
	}

	public RestrictedStream(ByteStream inner, boolean leaveOpen) {
		super(inner, leaveOpen);
	}

	@Override
	public boolean canRead() {
		// Capability answers come live from the inner stream, so canRead can report true even
		// though read below throws.
		return getInner().canRead();
	}

	@Override
	public boolean canSeek() {
		return getInner().canSeek();
	}

	@Override
	public boolean canTimeout() {
		// Throws even though the timeout getters and setters below work.
		throw new NotSupportedException();
	}

	@Override
	public boolean canWrite() {
		return getInner().canWrite();
	}

	public int getSize() {
		// Throws, while getLength forwards to the inner stream.
		throw new NotSupportedException();
	}

	@Override
	public boolean canRead2() {
		throw new NotSupportedException();
	}

	@Override
	public boolean canWrite2() {
		throw new NotSupportedException();
	}

	@Override
	public boolean canSeek2() {
		throw new NotSupportedException();
	}

	@Override
	public boolean canTimeout2() {
		throw new NotSupportedException();
	}

	@Override
	public boolean canFlush() {
		throw new NotSupportedException();
	}

	@Override
	public long getLength() {
		return getInner().getLength();
	}

	@Override
	public long getPosition() {
		return getInner().getPosition();
	}

	@Override
	public void setLength(long value) {
		// setLength and flush are the only members here that change the inner stream.
		getInner().setLength(value);
	}

	@Override
	public int getReadTimeout() {
		return readTimeout;
	}

	@Override
	public void setReadTimeout(int value) {
		readTimeout = value;
	}

	public Identity getSecurityContext() {
		throw new NotSupportedException();
	}

	@Override
	public int getWriteTimeout() {
		return writeTimeout;
	}

	@Override
	public void setWriteTimeout(int value) {
		writeTimeout = value;
	}

	/**
	 * Every begin overload, whatever its arguments, throws before using them.
	 */
	public Job beginRead(DeferredAction callback, Object state) {
		throw new NotSupportedException();
	}

	public Job beginRead(Credential asyncStateObject, String key,
			DeferredAction callbackMethod, Object state) {
		throw new NotSupportedException();
	}

	public Job beginRead(Credential asyncStateObject, String key, int lo, int hi,
			DeferredAction callbackMethod, Object state) {
		throw new NotSupportedException();
	}

	@Override
	public Job beginRead(byte[] buffer, int offset, int count,
			DeferredAction callbackMethod, Object state) {
		throw new NotSupportedException();
	}

	public Job beginWrite(DeferredAction callback, Object state) {
		throw new NotSupportedException();
	}

	public Job beginWrite(Credential asyncStateObject, int offset, int hi,
			DeferredAction callbackMethod, Object state) {
		throw new NotSupportedException();
	}

	@Override
	public Job beginWrite(byte[] buffer, int offset, int count,
			DeferredAction callbackMethod, Object state) {
		throw new NotSupportedException();
	}

	/**
	 * The end, flush and authenticate variants below throw in the same way.
	 */
	public void endRead() {
		throw new NotSupportedException();
	}

	public void authenticate(Credential asyncStateObject, String key) {
		throw new NotSupportedException();
	}

	public void authenticate(Credential asyncStateObject, String key, int offset, int hi) {
		throw new NotSupportedException();
	}

	public void flush2() {
		throw new NotSupportedException();
	}

	public void authenticate(Credential asyncStateObject, int offset, int hi) {
		throw new NotSupportedException();
	}

	@Override
	protected void disposeAsyncHandle(boolean flag) {
	}

	public void endFlush(Job asyncStateObject) {
		throw new NotSupportedException();
	}

	@Override
	public int endRead(Job asyncStateObject) {
		throw new NotSupportedException();
	}

	public void endClose(Job asyncStateObject) {
		throw new NotSupportedException();
	}

	@Override
	public void endWrite(Job asyncStateObject) {
		throw new NotSupportedException();
	}

	@Override
	public void flush() {
		getInner().flush();
	}

	@Override
	public int read(byte[] buffer, int offset, int count) {
		// read, write, seek and setPosition all throw, so no bytes ever pass through this wrapper.
		throw new NotSupportedException();
	}

	@Override
	public long seek(long offset, int origin) {
		throw new NotSupportedException();
	}

	@Override
	public void setPosition(long value) {
		throw new NotSupportedException();
	}

	@Override
	public void write(byte[] buffer, int offset, int count) {
		throw new NotSupportedException();
	}
	


}
