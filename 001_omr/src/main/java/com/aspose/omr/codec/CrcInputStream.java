/*
 * Wraps a ByteStream and runs every byte read or written through a Crc32, so getCrc gives the
 * checksum of all traffic so far. An optional length caps how many bytes read will return;
 * otherwise getLength defers to the inner stream. The position is the Crc32 byte count, so seeking
 * and setting the position or length are rejected.
 */
package com.aspose.omr.codec;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.file.ByteStream;

class CrcInputStream extends ByteStream {

	// Marks that no length limit was given; the inner stream's length is used instead.
	private final static long DEFAULT_LENGTH = -99;

	/**
	 * When false, closing this stream also closes the inner stream.
	 */
	private boolean leaveOpen;
	private long length = DEFAULT_LENGTH;
	private final Crc32 crc32;
	private final ByteStream inner;

	public CrcInputStream(ByteStream inner) {
		this(true, DEFAULT_LENGTH, inner);
	}

	public CrcInputStream(ByteStream inner, boolean _leaveOpen) {
		this(_leaveOpen, DEFAULT_LENGTH, inner);
	}

	/**
	 * The negative check runs after the shared constructor, so DEFAULT_LENGTH can only come from
	 * the constructors without a length.
	 */
	public CrcInputStream(ByteStream inner, long length) {
		this(true, length, inner);
		if (length < 0)
			throw new ArgumentException("length");
	}

	public CrcInputStream(ByteStream inner, long length, boolean _leaveOpen) {
		this(_leaveOpen, length, inner);
		if (length < 0)
			throw new ArgumentException("length");
	}

	/**
	 * Puts the flag first so its signature differs from the public (ByteStream, long, boolean)
	 * constructor, which validates the length.
	 */
	private CrcInputStream(boolean _leaveOpen, long length, ByteStream inner) {
		this.inner = inner;
		this.crc32 = new Crc32();
		this.length = length;
		this.leaveOpen = _leaveOpen;
	}

	@Override
	public boolean canRead() {
		return inner.canRead();
	}

	@Override
	public boolean canSeek() {
		return inner.canSeek();
	}

	@Override
	public boolean canWrite() {
		return inner.canWrite();
	}


	public int getCrc() {
		return crc32.getValue();
	}

	public boolean isLeaveOpen() {
		return leaveOpen;
	}

	public void setLeaveOpen(boolean value) {
		leaveOpen = value;
	}

	@Override
	public long getLength() {
		if (length == DEFAULT_LENGTH)
			return inner.getLength();
		else
			return length;
	}

	/**
	 * Counts bytes passed through both read and write, because both feed the same Crc32 counter.
	 */
	@Override
	public long getPosition() {
		return crc32.getBytesRead();
	}

	@Override
	public void setLength(long value) {
		throw new NotSupportedException();
	}


	public long getTotalBytesRead() {
		return crc32.getBytesRead();
	}

	/**
	 * Closes this wrapper first, then closes the inner stream only when leaveOpen is false.
	 */
	@Override
	public void close() {
		super.close();
		if (!this.leaveOpen)
			inner.close();
	}

	@Override
	public void flush() {
		inner.flush();
	}

	/**
	 * With a limit, the request is cut to what remains: for length 100, 90 bytes already read and
	 * count 50, only 10 are requested, and once 100 are counted it returns 0.
	 */
	@Override
	public int read(byte[] buffer, int offset, int count) {
		int toRead = count;
		if (length != DEFAULT_LENGTH) {
			if (crc32.getBytesRead() >= length)
				return 0;
			long remaining = (length - crc32.getBytesRead());
			if (remaining < count)
				toRead = (int) remaining;
		}
		int read = inner.read(buffer, offset, toRead);

		// Only bytes actually delivered go into the checksum, so a zero or negative result leaves
		// the CRC and position unchanged.
		if (read > 0)
			crc32.update(buffer, offset, read);
		return read;
	}

	@Override
	public long seek(long offset, int origin) {
		throw new NotSupportedException();
	}

	@Override
	public void setPosition(long value) {
		throw new NotSupportedException();
	}

	/**
	 * The bytes are checksummed before they are forwarded, so the CRC covers them even if the
	 * inner write fails.
	 */
	@Override
	public void write(byte[] buffer, int offset, int count) {
		if (count > 0)
			crc32.update(buffer, offset, count);
		inner.write(buffer, offset, count);
	}
}
