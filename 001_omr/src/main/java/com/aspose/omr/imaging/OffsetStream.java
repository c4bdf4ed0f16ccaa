package com.aspose.omr.imaging;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.NumberHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.file.ByteStream;

/**
 * A view of a byte stream that starts at the base stream's position when it was constructed.
 * Positions and lengths are relative to that start.
 */
public class OffsetStream extends DisposableObject {
public static final int DEFAULT_BUFFER_SIZE = 0x1000;

	private final ByteStream baseStream;
	private final boolean _leaveOpen;
	private final long startOffset;

	public OffsetStream(ByteStream stream,boolean leaveOpen) {
		super();

		if (stream == null)
		{
			throw new com.aspose.omr.System.ArgumentNullException("stream");
		}


		baseStream = stream;
		this._leaveOpen = leaveOpen;

		// Example: if the base is at 100, setPosition(5) moves the base to 105, and a base length
		// of 1000 reports 900 here.
		startOffset = baseStream.getPosition();
	}

	public OffsetStream(ByteStream stream) {
		this(stream, false);
	}
	public long getPosition() {
		ensureNotDisposed();

		return baseStream.getPosition() - startOffset;

	}

	public void setPosition(long value) {
		ensureNotDisposed();

		baseStream.setPosition(value + startOffset);

	}

	/**
	  Returns the underlying stream.
	 
	  @return The underlying stream.
	*/
	public ByteStream getBaseStream() {
		ensureNotDisposed();

		return baseStream;

	}

	/**
	  Gets the flag passed to the constructor; when it is set, the underlying stream is disposed together with this instance.
	 
	  @return The flag passed to the constructor.
	*/
	public boolean isLeaveOpen() {
		ensureNotDisposed();

		return _leaveOpen;

	}

	public long getLength() {
		ensureNotDisposed();

		return baseStream.getLength() - startOffset;

	}

	public void setLength(long value) {
		ensureNotDisposed();

		baseStream.setLength(value + startOffset);

	}
	public boolean canRead() {
		ensureNotDisposed();

		return baseStream.canRead();

	}

	/**
	  Determines whether there is an ability to seek within the stream.
	 
	  @return True if the underlying stream supports seeking.
	*/
	public boolean canSeek() {
		ensureNotDisposed();

		return baseStream.canSeek();

	}

	/**
	  Gets a value indicating whether the current stream supports writing.
	 
	  @return True if the underlying stream supports writing.
	*/
	public boolean canWrite() {
		ensureNotDisposed();

		return baseStream.canWrite();

	}

	/**
	  A static cast operator allowing to inject the base stream instance instead of its wrapper.
	 
	  @param stream The wrapper object.
	 
	  @return A base stream associated with the specified wrapper, or null if the wrapper is null.
	*/
	public static ByteStream unwrap(OffsetStream stream) {
		ByteStream result = null;
		if (stream != null)
		{
			result = stream.baseStream;
		}

		return result;
	}

	/**
	  Clears all buffers for this stream and causes any buffered data to be written to the underlying device.
	*/
	public void flush() {
		ensureNotDisposed();

		baseStream.flush();

	}

	/**
	  Writes a sequence of bytes to the current stream and advances the current
	  position within this stream by the number of bytes written.
	 
	  @param bytes The byte array to write from.
	*/
	public void write(byte[] bytes) {
		ensureNotDisposed();

		if (bytes == null)
		{
			throw new com.aspose.omr.System.ArgumentNullException("bytes");
		}
		baseStream.write(bytes, 0, bytes.length);

	}

	/**
	  Writes a byte to the current position in the stream and advances the position within the stream by one byte.
	 
	  @param value The byte to write.
	*/
	public void writeByte(byte value) {
		ensureNotDisposed();

		baseStream.writeByte(value);

	}

	/**
	  Reads a sequence of bytes from the current stream and advances the current
	  position within this stream by the number of bytes read.
	 
	  @param bytes The byte array to read data in.
	 
	  @return The total number of bytes read into the buffer.
	*/
	public int read(byte[] bytes) {
		ensureNotDisposed();

		if (bytes == null)
		{
			throw new com.aspose.omr.System.ArgumentNullException("bytes");
		}
		return baseStream.read(bytes, 0, bytes.length);

	}
	/**
	  Converts the whole stream to byte array.
	 
	  @return The byte array representing the stream.
	*/
	public byte[] toArray() {
		ensureNotDisposed();

		return readBytes(0, getLength());

	}

	/**
	  Shifts the data from the current position to the end of the stream by the specified number of bytes.
	 
	  @param shift The shift in bytes; negative values shift towards the stream beginning.
	*/
	public void shift(long shift)
	{
		// The position must lie in [0, length), so a stream positioned at its end cannot be
		// shifted.
		if (getPosition() >= getLength() || getPosition() < 0)
		{
			throw new IllegalStateException("FrameworkException: Cannot perform shift as position is out of stream bounds.");
		}

		if (shift != 0)
		{
			// The old length is captured before any growth. For a positive shift, the copy loop
			// must only move the original data.
			long _rest = getLength();
			final long end = _rest;

			if (shift > 0)
			{
				// Grows the stream first so the tail has room to move forward.
				setLength(end + shift);
			}

			if (getPosition() + shift < 0)
			{
				throw new com.aspose.omr.System.ArgumentOutOfRangeException("shift", "The backward shift causes data to pass stream beginning. Cannot proceed.");
			}

			final int BUFFER_SIZE = 0x1000;
			byte[] buffer = new byte[BUFFER_SIZE];

			final long start = getPosition();

			int count = (int) com.aspose.omr.System.MathHelper.min(buffer.length, _rest - start);

			// Forward shifts copy blocks from the end backwards, and backward shifts copy from the
			// start forwards. This way no block overwrites bytes not yet read. Example: length
			// 10000, position 0, shift 100. Blocks at 5904, 1808 and 0 are moved, sized 4096, 4096
			// and 1808.
			long offset = (shift > 0) ? end - count : start;

			while (count > 0)
			{
				setPosition(offset);

				if (baseStream.read(buffer, 0, count) != count)
				{
					throw new IllegalStateException("FrameworkException: Shift error occured. Cannot proceed. The data may be corrupted.");
				}

				setPosition(offset + shift);

				baseStream.write(buffer, 0, count);

				if (shift < 0)
				{
					offset = offset + count;
					_rest = end - offset;
					count = (int) com.aspose.omr.System.MathHelper.min(buffer.length, _rest);
				}
				else
				{
					_rest = offset - start;
					count = (int) com.aspose.omr.System.MathHelper.min(buffer.length, _rest);
					offset = offset - count;
				}
			}

			// Truncation happens only after all data has moved, so the trailing bytes are dropped
			// last.
			if (shift < 0)
			{
				setLength(getLength() + shift);
			}
		}
	}
	/**
	  Reads and returns the given number bytes from the stream starting at the specified position.
	 
	  @param position The zero-based byte offset from the beginning of the stream.
	  @param bytesCount The number of bytes to read.
	 
	  @return The byte array with read bytes.
	*/
	public byte[] readBytes(long position, long bytesCount)
	{
		ensureNotDisposed();

		// Any position at or past the end throws, even for a zero count. An empty stream therefore
		// throws here, and so does toArray on it.
		if (position >= getLength() || position < 0) throw new com.aspose.omr.System.ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
		if (bytesCount > getLength()) throw new com.aspose.omr.System.ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
		if (position + bytesCount > getLength() && bytesCount > 0) throw new com.aspose.omr.System.ArgumentException("Reading so many bytes will cause passing the stream end.");

		// On a stream that cannot seek, reading only proceeds when it is already at the requested
		// position.
		if (baseStream.canSeek())
		{
			setPosition( position);
		}
		else if (getPosition() != position)
		{
			throw new IllegalStateException("Cannot seek to the desired position. The stream does not support seeking.");
		}

		byte[] result = new byte[(int) bytesCount];

		long writeOffset = 0;
		final int BUFFER_SIZE = 0x1000;
		byte[] buffer = new byte[BUFFER_SIZE];
		while (bytesCount > 0)
		{
			final int count = (int) com.aspose.omr.System.MathHelper.min(buffer.length, bytesCount);

			// A short read from the base stream is treated as an error rather than retried.
			if (baseStream.read(buffer, 0, count) != count)
			{
				throw new IllegalStateException(StringHelper.concat(new String[]{"Copy operation cannot complete. Cannot read ", com.aspose.omr.System.NumberHelper.toText(count), " bytes."}));
			}

			System.arraycopy(buffer, 0, result, (int) writeOffset, count);
			writeOffset += count;

			bytesCount -= count;
		}

		return result;
	}

	/**
	  Reads a sequence of bytes from the stream and advances the current
	  position within this stream by the number of bytes read.
	 
	  @param bytes  The byte array to read data in.
	  @param offset The zero-based byte offset in bytes at which to begin storing the data read from the stream.
	  @param count  The maximum number of bytes to be read from the stream.
	 
	  @return The total number of bytes read into the buffer.
	*/
	public int read(byte[] bytes,int offset,int count) {
		ensureNotDisposed();

		return baseStream.read(bytes, offset, count);

	}

	/**
	  Reads a byte from the current position in the stream and advances the position within the stream by one byte.
	 
	  @return The value returned by the underlying stream.
	*/
	public int readByte() {
		ensureNotDisposed();

		return baseStream.readByte();

	}

	/**
	  Sets the position within the current stream to the specified value relative to the origin parameter.
	  When the origin is 0, the offset is relative to the start offset of this stream.
	 
	  @param offset The new position within the stream.
	  @param origin The method of seeking.
	 
	  @return The new position within the current stream.
	*/
	public long seek(long offset,int origin) {
		ensureNotDisposed();

		// Only an origin of 0 is rebased onto the start offset. Other origins go to the base
		// stream as given. The return value is relative.
		if (origin == 0)
		{
			baseStream.seek(startOffset + offset, origin);
		}
		else
		{
			baseStream.seek(offset, origin);
		}

		return getPosition();

	}
	/**
	  Resets the current position in the stream to the beginning.
	*/
	public void rewind() {
		ensureNotDisposed();

		// Seeks the base stream to the start offset, which is relative position 0.
		baseStream.seek(startOffset, 0);

	}

	/**
	  Writes a sequence of bytes starting at the specified offset to the current stream and advances the current
	  position within this stream by the number of bytes written.
	 
	  @param bytes  The byte array to write.
	  @param offset The zero-based byte offset where from to start writing to the stream.
	  @param count  The number of bytes to write.
	*/
	public void write(byte[] bytes,int offset,int count) {
		ensureNotDisposed();

		baseStream.write(bytes, offset, count);

	}

	public void copyTo(ByteStream destinationStream) {
		copyTo(destinationStream, DEFAULT_BUFFER_SIZE, getLength());
	}

	void copyTo(ByteStream destinationStream,int maxBufferSize) {
		copyTo(destinationStream, maxBufferSize, getLength() - 0);
	}

	/**
	 * Copies from the base stream's current position. Length caps the total, and the copy stops
	 * early when a read returns 0 bytes.
	 */
	public void copyTo(ByteStream destinationStream,int maxBufferSize,long length)
	{
		ensureNotDisposed();

		if (destinationStream == null)
		{
			throw new com.aspose.omr.System.ArgumentNullException("destinationStream");
		}

		if (destinationStream == baseStream)
		{
			throw new IllegalStateException("Saving to the same stream is not allowed.");
		}

		if (maxBufferSize <= 0)
		{
			throw new com.aspose.omr.System.ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
		}

		
			// The hook runs after argument checks and before any bytes are read.
			beforeCopy(destinationStream);

			int count = 0;
			// With a length of 0 the buffer is empty and the loop does not run.
			final int BUFFER_SIZE = (int) MathHelper.min(maxBufferSize, length);
			byte[] buffer = new byte[BUFFER_SIZE];

			while ((length > 0) && ((count = baseStream.read(buffer, 0, (int) com.aspose.omr.System.MathHelper.min(buffer.length, length))) > 0))
			{
				destinationStream.write(buffer, 0, count);

				length -= count;
			}
	}

	public void saveToFile(String fileName)
	{
		saveToFile(fileName, DEFAULT_BUFFER_SIZE, getLength() - 0);
	}

	public void saveToFile(String fileName,int maxBufferSize)
	{
		saveToFile(fileName, maxBufferSize, getLength() - 0);
	}

	public void saveToFile(String filePath,int maxBufferSize,long length) {
		ensureNotDisposed();

		if (filePath == null) throw new com.aspose.omr.System.ArgumentNullException("filePath");

		// Sets relative position 0, which is the start offset of this view in the base stream.
		setPosition(0);

		com.aspose.omr.file.FileStream fsWrite = com.aspose.omr.file.FileHelper.createWrite(filePath);
		try
		{
			copyTo(fsWrite, maxBufferSize, length);
		}
		finally
		{
			if (fsWrite != null)
				fsWrite.dispose();
		}
	}

	public void copyTo(OffsetStream destinationStream) {
		copyTo(destinationStream, getLength() - getPosition());
	}

	public void copyTo(OffsetStream destinationStream,long length)
	{
		// toArray reads the whole view from its start; the bytes before the current position are
		// skipped, so the copy begins at the current position. It also leaves the position at the end.
		final long start = getPosition();
		com.aspose.omr.file.ByteBuffer2 bb = new com.aspose.omr.file.ByteBuffer2(toArray(), (int) start, (int) (getLength() - start));

		try
		{
			final int BUFFER_SIZE = 4096;
			byte[] buffer = new byte[BUFFER_SIZE];

			int count;
			while (length > 0)
			{
				count = (int) MathHelper.min(buffer.length, length);

				if (bb.read(buffer, 0, count) != count)
				{
					throw new com.aspose.omr.exceptions.OmrException(StringHelper.concat(new String[]{"Copy operation cannot complete. Cannot read ", NumberHelper.toText( count), " bytes."}));
				}

				length -= count;

				destinationStream.write(buffer, 0, count);
			}
		}
		finally
		{
			if (bb != null) bb.dispose();
		}
	}

	protected void afterDispose() {
	}

	protected void beforeDispose() {
	}

	public void beforeCopy(ByteStream destinationStream) {
	}

	@Override
	protected void disposeManaged() {
		try
		{
			disposeResources();
		}
		finally {
			super.disposeManaged();
		}
	}

	private void disposeResources() {
		// The base stream is disposed only when the flag is true. afterDispose runs even if that
		// disposal throws.
		if (_leaveOpen)
		{
			beforeDispose();

			try
			{
				baseStream.dispose();
			}
			finally
			{
				afterDispose();
			}

		}
	}


}
