package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.numbers.NumberFormatter;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.filter3.Supplier;
import com.aspose.omr.io2.BufferedStream;
import com.aspose.omr.xmp.XmpBaseException;

/**
 Represents stream that wraps another stream and has custom start position

*/
public class PositionedStream extends DisposableBase implements Supplier {
	/**
	 * Default chunk size for the copy and read loops.
	 */
	public static final int DEFAULT_BUFFER_SIZE = 4096;

	private final ByteStream baseStream; // the stream being wrapped

	/**
	 * This flag decides whether disposal also disposes the base stream. It can still be changed
	 * after construction through setOwnsStream.
	 */
	private boolean ownsStream = false;
	/**
	 Start position in the base stream
	*/
	protected final long startOffset;

	/**
	 * This lock is passed as the fallback to getSyncLockOr in get().
	 */
	private final Object syncLock = new Object(); // sync lock for the the stream operations

	/**
	 * Shared by all instances, so capturing the start offset and wrapping the stream happen as one
	 * step across every constructor call.
	 */
	private static Object globalLock = new Object();

	/**
	 Initializes a new instance of the PositionedStream class.

	 @param stream The stream.
	*/
	public PositionedStream(ByteStream stream) {
		this(stream, false);
	}

	/**
	 Initializes a new instance of the PositionedStream class.

	 @param stream The stream.
	 @param disposeStream When set to true this instance owns the stream and disposes it.
	*/
	public PositionedStream(ByteStream stream, boolean disposeStream) {
		this(stream, disposeStream, false);
	}

	/**
	 Initializes a new instance of the PositionedStream class.

	 @param stream The stream.
	 @param disposeStream When set to true this instance owns the stream and disposes it.
	 @param makeSynchronized When set to true the stream will be replaced with synchronized variant.
	*/
	protected PositionedStream(ByteStream stream, boolean disposeStream, boolean makeSynchronized) {
		if (stream == null) {
			throw new ArgumentNullException("stream");
		}

		synchronized (PositionedStream.globalLock) {
			ownsStream = disposeStream;
			// The start offset is the stream's current position. For example, a stream at 100
			// reports position 0 there.
			startOffset = stream.getPosition();
			// Streams that already implement Supplier are buffered directly. Others go through the
			// shared SyncStreamFactory, which receives makeSynchronized as its
			// disposeInnerResource argument.
			baseStream = BufferedStream.wrap (TypeUtil.isInstanceOf(stream, Supplier.class)
					? stream
					: SyncStreamFactory.getInstance().createResource(stream, makeSynchronized));
		}
	}

	/**
	 Creates a new instance of the PositionedStream class.

	 @param stream The stream to use as base.
	 @param startOffset Start position in the base stream.
	 @param disposeStream When set to true this instance owns the stream and disposes it.
	*/
	public PositionedStream(ByteStream stream, long startOffset, boolean disposeStream) {
		this(stream, startOffset, disposeStream, false);
	}

	PositionedStream(ByteStream stream, long startOffset, boolean disposeStream, boolean makeSynchronized) {
		if (stream == null) {
			throw new ArgumentNullException("stream");
		}

		synchronized (PositionedStream.globalLock) {
			// Offset 0 is always accepted, even for an empty stream. Any other offset must be
			// below the length: with length 10, 9 passes and 10 throws.
			if ((startOffset < 0) || ((startOffset != 0) && (startOffset >= stream.getLength()))) {
				throw new ArgumentOutOfRangeException("startPosition");
			}

			ownsStream = disposeStream;
			this.startOffset = startOffset;
			baseStream = BufferedStream.wrap (TypeUtil.isInstanceOf(stream, Supplier.class)
					? stream
					: SyncStreamFactory.getInstance().createResource(stream, makeSynchronized));
		}
	}

	/**
	 Gets the specific object, containing synchronization information for this stream.

	 @return Specific object, containing synchronization information for this stream.
	*/
	@Override
	public Object get(){
		checkNotDisposed();

		return RefCountedStream.getSyncLockOr(getBaseStream(), syncLock);
	}

	/**
	 Gets or sets the position within the current stream.

	 @return The position within the current stream.
	*/
	public long getPosition() {
		checkNotDisposed();

		// Positions are relative to startOffset. For example, base position 150 with start 100
		// reports 50.
		return baseStream.getPosition() - startOffset;
	}

	public void setPosition(long value) {
		checkNotDisposed();

		// Setting 0 moves the base stream to startOffset.
		baseStream.setPosition(value + startOffset);
	}

	/**
	 Gets base stream.

	 @return The base stream.
	*/
	public ByteStream getBaseStream() {
		checkNotDisposed();

		return baseStream;
	}

	/**
	 Gets the value indicating whether this instance owns the stream.

	 @return true if this instance owns the stream; otherwise, false.
	*/
	public boolean isOwnsStream() {
		checkNotDisposed();

		return ownsStream;
	}

	/**
	 Gets an length of stream.

	 @return An length of stream.
	*/
	public long getLength() {
		checkNotDisposed();

		// The length excludes the bytes before startOffset, and setLength takes a value in the
		// same relative units.
		return baseStream.getLength() - startOffset;
	}

	public void setLength(long value) {
		checkNotDisposed();

		baseStream.setLength(value + startOffset);
	}

	/**
	 Returns a value indicating whether we can read in the stream.

	 @return True if can read; otherwise - false.
	*/
	public boolean canRead() {
		checkNotDisposed();

		return baseStream.canRead();
	}

	/**
	 Gets a value indicating whether we can seek in the stream.

	 @return True if can seek; otherwise - false.
	*/
	public boolean canSeek() {
		checkNotDisposed();

		return baseStream.canSeek();
	}

	/**
	 Gets a value indicating whether we can write in the stream.

	 @return True if can write; otherwise - false.
	*/
	public boolean canWrite() {
		checkNotDisposed();

		return baseStream.canWrite();
	}

	/**
	 Gets base stream from specific stream container.

	 @param streamContainer Specific stream container to unwrap.

	 @return Stream.
	*/
	public static ByteStream unwrapStream(PositionedStream streamContainer) {
		ByteStream result = null;
		// get base stream if container is not null
		if (streamContainer != null) {
			// Returns the wrapped stream without the disposed check that getBaseStream makes.
			result = streamContainer.baseStream;
		}
		return result;
	}

	/**
	 When overridden in a derived class, clears all buffers for this stream
			 and causes any buffered data to be written to the underlying device.
	*/
	public void flush() {
		checkNotDisposed();
		baseStream.flush();
	}


	/**
	 When overridden in a derived class, writes a sequence of bytes to the current stream
			 and advances the current position within this stream by the number of bytes written.

	 @param buffer An array of bytes. This method copies all bytes from <code>buffer</code> to the current stream.
	*/
	public void write(byte[] buffer) {
		checkNotDisposed();

		if (buffer == null) {
			throw new ArgumentNullException("bytes");
		}

		baseStream.write( buffer, 0, buffer.length);
	}

	/**
	 Writes a byte to the current position in the stream and advances the position within the stream by one byte.

	 @param value The byte to write to the stream.
	*/
	public void writeByte(byte value) {
		checkNotDisposed();
		baseStream.writeByte(value);
	}


	/**
	 When overridden in a derived class, reads a sequence of bytes from the current stream
			 and advances the position within the stream by the number of bytes read.

	 @param bytes An array of bytes. When this method returns, the buffer contains the bytes read from the current source.

	 @return The total number of bytes read into the buffer. This can be less than the number of bytes
			 requested if that many bytes are not currently available, or zero (0) if the end of the stream has been reached.
	*/
	public int read(byte[] bytes) {
		checkNotDisposed();

		if (bytes == null) {
			throw new ArgumentNullException("bytes");
		}

		return baseStream.read(bytes, 0, bytes.length);
	}

	/**
	 Converts the stream to byte array.

	 @return Array of bytes.
	*/
	public byte[] toByteArray() {
		checkNotDisposed();
		return TypeUtil.tryCast(baseStream, BufferedStream.class).toByteArray();
	}

	/**
	 Reads the specified number of bytes starting at the specified position.

	 @param startPosition The start position to start read bytes from.
	 @param bytesCount The number of bytes to read.

	 @return Returns array of bytes.
	*/
	public byte[] readBytesAt(long startPosition, long bytesCount) {
		checkNotDisposed();

		// The start must lie in [0, length), the count must not exceed the length, and start plus
		// count must not pass the end. For example, with length 100, start 90 and count 20 throws.
		// A count of 0 returns an empty array.
		if ((startPosition >= getLength())  || (startPosition < 0)) {
			throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
		}

		if (bytesCount > getLength()) {
			throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
		}

		if ((bytesCount + startPosition > getLength()) && (bytesCount > 0)) {
			throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
		}

		// initialize source
		ByteStream source = baseStream;
		// A stream that cannot seek can only be read here when it already stands at startPosition.
		if (source.canSeek()) {
			// seek to the desired position
			setPosition(startPosition);
		} else {
			// the case when the stream is not seekable
			if (getPosition() != startPosition) {
				throw new XmpBaseException("Cannot seek to the desired position. The stream does not support seeking.");
			}
		}

		// initialize destination and buffer
		byte[] destBuffer = new byte[(int)bytesCount];
		long totalCopiedBytes = 0;

		// initialize copying buffer
		byte[] copyBuffer = new byte[DEFAULT_BUFFER_SIZE];

		// copy the bytes
		while (bytesCount > 0) {
			// read the minimum amount of bytes from the source
			int readBytes = (int)MathHelper.min(copyBuffer.length, bytesCount);
			//  and read enough to fill the buffer
			if (source.read(copyBuffer, 0, readBytes) != readBytes) {
				// throw the data transaction error if the read bytes does not equal to requested read bytes value
				throw new XmpBaseException(StringHelper.concat("Copy operation cannot complete. Cannot read ", NumberFormatter.toText(readBytes) , " bytes."));
			}
			// copy the data from copying buffer to destination buffer
			System.arraycopy(/*Source:*/copyBuffer, /*SourceIndex:*/0, /*Destination:*/destBuffer, /*DestinationIndex:*/(int)totalCopiedBytes, /*Length:*/readBytes);

			// update the total read bytes and bytes to read values
			totalCopiedBytes += readBytes;
			bytesCount -= readBytes;
		}

		return destBuffer;
	}

	/**
	 Reads bytes from the stream into the given range of the buffer.

	 @param bytes Byte buffer to load bytes into.
	 @param index Byte buffer index.
	 @param count Amount of bytes to be read-out.

	 @return The number of bytes read into buffer.
	*/
	public int readInto(byte[] bytes, int index, int count) {
		checkNotDisposed();

		return baseStream.read(bytes, index, count);
	}

	/**
	 Reads the next value from the base stream.

	 @return The value read.
	*/
	public int readByte() {
		checkNotDisposed();

		return baseStream.readByte();
	}




	/**
	 When overridden in a derived class, sets the position within the current stream.

	 @param offset A byte offset relative to the origin parameter.
	 @param origin A value that indicates the reference point used to obtain the new position.

	 @return The new position within the current stream.
	*/
	public long seek(long offset, int origin) {
		checkNotDisposed();

		// origin: 0 - begin, 1 - current, 2 - end
		switch (origin) {
			case 0:
				baseStream.seek(offset + startOffset, 0);
				break;
			case 1:
				baseStream.seek(offset, 1);
				break;
			case 2:
				baseStream.seek(offset, 2);
				break;
		}

		return getPosition();
	}

	/**
	 Moves the base stream back to the start position.
	*/
	public void rewind() {
		checkNotDisposed();

		// Moves to relative position 0.
		baseStream.seek(startOffset, 0);
	}

	/**
	 Writes specific amount of bytes to the current stream.

	 @param buffer An array of bytes.
	 @param index Index.
	 @param count The number of bytes to write.
	*/
	public void writeRange(byte[] buffer, int index, int count) {
		checkNotDisposed();

		baseStream.write(buffer, index, count);
	}

	/**
	 Copies internal stream to specific destination stream.

	 @param destinationStream The destination stream.
	*/
	public void copyTo(ByteStream destinationStream) {
		// Copying starts from the base stream's current position with no rewind. The count is the
		// relative length.
		copyToWithBufferAndCount(destinationStream, DEFAULT_BUFFER_SIZE, getLength());
	}

	/**
	 Copies the internal stream to specific destination using buffer of specific size.

	 @param destinationStream The destination stream.
	 @param bufferSize Size of the buffer.
	*/
	public void copyToWithBuffer(ByteStream destinationStream, int bufferSize)
	{
		copyToWithBufferAndCount(destinationStream, bufferSize, getLength());
	}

	/**
	 Copies the internal stream to specific destination using buffer of specific size
			 and limits count of the copied bytes to the "bytesCount" value.

	 @param destinationStream The destination stream.
	 @param bufferSize Size of the buffer.
	 @param bytesCount Number of bytes to copy.
	*/
	public void copyToWithBufferAndCount(ByteStream destinationStream, int bufferSize, long bytesCount)
	{
		checkNotDisposed();
		if (destinationStream == null) {
			throw new ArgumentNullException("destinationStream");
		}
		// Rejected because reading and writing would then share one stream.
		if (destinationStream == baseStream) {
			throw new XmpBaseException("Saving to the same stream is not allowed.");
		}
		if (bufferSize <= 0) {
			throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
		}

		// give chance to upper levels to prepare for copying
		onCopyStarting(destinationStream);

		// initialize source and destination
		ByteStream source = baseStream;
		ByteStream destination = destinationStream;

		// initialize copying buffer
		int bufferLength = (int)MathHelper.min(bufferSize, bytesCount);
		byte[] copyBuffer = new byte[bufferLength];

		while (bytesCount > 0) {
			//read the minimum amount of bytes from the source
			int readBytes = source.read(copyBuffer, 0,
					(int)MathHelper.min(copyBuffer.length, bytesCount));
			// End of input stops the copy quietly, so fewer bytes than requested may be written.
			if (readBytes <= 0) {
				break;
			}

			// write the copied bytes
			destination.write(copyBuffer, 0, readBytes);
			bytesCount -= readBytes;
		}
	}

	/**
	 Saves the stream to the specified file path.

	 @param filePath The file path.
	*/
	public void save(String filePath) {
		saveWithBufferAndCount(filePath, DEFAULT_BUFFER_SIZE, getLength());
	}

	/**
	 Saves the stream to the specified file path.

	 @param filePath The file path.
	 @param bufferSize Size of the buffer.
	*/
	public void saveWithBuffer(String filePath, int bufferSize) {
		saveWithBufferAndCount(filePath, bufferSize, getLength());
	}

	/**
	 Saves the stream to the specified file path.

	 @param filePath The file path.
	 @param bufferSize Size of the buffer.
	 @param bytesToCopy The number of bytes to copy.
	*/
	public void saveWithBufferAndCount(String filePath, int bufferSize, long bytesToCopy) {
		checkNotDisposed();

		if (filePath == null) {
			throw new ArgumentNullException("filePath");
		}
		// rewind to the start of this view
		setPosition(0);

		// create destination stream from specified file path
		FileStream destination = FileHelper.createWrite(filePath);
		try {
			// copy the stream into the file
			copyToWithBufferAndCount(destination, bufferSize, bytesToCopy);
		} finally {
			if(destination != null) {
				// The file stream is disposed even when the copy throws.
				destination.dispose();
			}
		}
	}

	/**
	 Copies entire stream to the destination stream from the current position.

	 @param destinationStream The destination stream.
	*/
	public void copyTo(PositionedStream destinationStream) {
		// copy current stream to destination with specific buffer
		copyWithCount(destinationStream, getLength() - getPosition());
	}

	/**
	 Copies specific amount of bytes from internal stream to the destination stream.

	 @param destinationStream The destination stream.
	 @param bytesCount Number of bytes to copy.
	*/
	public void copyWithCount(PositionedStream destinationStream, long bytesCount) {
		// Bytes come from reads on this stream, starting at its current position.
		// initialize copying buffer
		byte[] copyBuffer = new byte[DEFAULT_BUFFER_SIZE];

		// copy the bytes
		while (bytesCount > 0) {
			// read the minimum amount of bytes from the source
			int readBytes = (int)MathHelper.min(copyBuffer.length, bytesCount);
			//  and read enough to fill the buffer
			if (readInto(copyBuffer, 0, readBytes) != readBytes) {
				// throw the data transaction error if the read bytes does not equal to requested read bytes value
				throw new XmpBaseException(StringHelper.concat("Copy operation cannot complete. Cannot read ", NumberFormatter.toText(readBytes) , " bytes."));
			}

			// update the total read bytes and bytes to read values
			bytesCount -= readBytes;

			// A short read throws before any part of that chunk is written.
			destinationStream.writeRange(copyBuffer, 0, readBytes);
		}
	}

	/**
	 Sets the ownsStream flag.
	*/
	public void setOwnsStream(boolean value) {
		// There is no disposed check here. The flag only matters for a later disposal.
		ownsStream = value;
	}

	/**
	 Called after the owned base stream has been handled on dispose.
	*/
	protected void onDisposed() {
	}

	/**
	 Called before the owned base stream is disposed.
	*/
	protected void onDisposing() {
	}

	/**
	 This gives an opportunity to the upper level to prepare for copying activity.

	 @param destinationStream Destination stream.
	*/
	protected void onCopyStarting(ByteStream destinationStream) {
	}


	/**
	 Disposes of managed resources.
	*/
	@Override
	protected void disposeManagedResources() {
		// give base object an opportunity to dispose of their own resources
		try {
			// The finally block ensures the base class cleanup runs even if disposing the stream
			// throws.
			disposeStreams();
		} finally {
			super.disposeManagedResources();
		}
	}

	protected void disposeStreams() {
		// A stream that is not owned is left untouched.
		if (ownsStream) {
			onDisposing();
			try {
				// skip a base stream that is already disposed
				RefCountedStream refCounted = TypeUtil.tryCast(baseStream, RefCountedStream.class);
				if (refCounted != null) {
					// An already disposed ref-counted stream is not disposed again. onDisposed
					// still runs through the finally block.
					if (refCounted.isDisposed()) { // just remove link to disposed object, no disposing again
						return;
					}
				}
				baseStream.dispose();
			} finally {
				onDisposed();
			}
		}
	}
}
