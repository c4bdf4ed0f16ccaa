package com.aspose.omr.io2;

import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.file.SeekOrigin;
import com.aspose.omr.filter3.Supplier;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RefCountedStream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** 
 Wraps another ByteStream and delegates all operations to it.
 
 This stream is not thread safe as neither base stream implementation so you must
 explicitly synchronize the access using object returned by {@link BufferedStream#get()} method.
*/
public class BufferedStream extends ByteStream implements Supplier
{
	/** 
	 Size of the chunk used when copying the stream to an array
	*/
	public static final int BUFFER_SIZE = 4096;
	public static boolean readToEnd = true;	
	/** 
	 Get internal base stream instance
	*/
	private final ByteStream baseStream;
	/** 
	 Get access restrictions for the stream
	*/	
	private int mode;
	/**
	 * Guards disposeAsyncHandle so that the base stream is disposed at most once.
	 */
	private boolean disposed = false;
	/**
	 * Passed to RefCountedStream.getSyncLockOr as the alternative lock returned by get().
	 */
	private final Object syncLock = new Object();
	/**
	 * Callers must synchronize on this returned object, not on the BufferedStream itself, as the
	 * class comment requires.
	 */
	@Override
	public final Object get() { return RefCountedStream.getSyncLockOr(getBaseStream(), syncLock); }
	/** 
	 Initializes a new instance of the {@link BufferedStream} class.
	 
	 @param baseStream The base stream.
	*/
	public BufferedStream(ByteStream baseStream)
	{
		// Mode 0 is StreamMode.NONE.
		this(baseStream, 0);
	}
	
	/** 
	 Initializes a new instance of the {@link BufferedStream} class.
	 
	 @param baseStream The base stream.
	 @param mode The access mode.
	*/
	public BufferedStream(ByteStream baseStream, int mode)
	{
		{
			this.baseStream = baseStream;
			this.mode = mode;
		}

	}
	
	/**
	 * Mode 2 is StreamMode.OUTPUT, used here for a new empty ByteBuffer2.
	 */
	public BufferedStream()
	{
		this(new ByteBuffer2(), 2);
	}
	
	/**
	 * Mode 1 is StreamMode.INPUT, used here over the given bytes.
	 */
	public BufferedStream(byte[] bytes)
	{
		this(new ByteBuffer2(bytes, false), 1);
	}
	
	public BufferedStream(byte[] bytes, int offset, int count)
	{
		this(new ByteBuffer2(bytes, offset, count, false), 1);
	}
	
	/** 
	 Gets the underlying stream
	*/
	public final ByteStream getBaseStream()
	{
		return baseStream;
	}
	public final int getMode()
	{
		return mode;
	}
	
	/** 
	 Gets a value indicating whether the current stream supports reading.
	 
	 @return {@code true} if the stream supports reading; otherwise, {@code false}.
	*/
	@Override
	public boolean canRead()
	{
		checkMode(StreamMode.INPUT, false);
		return getBaseStream().canRead();
	}
	
	/** 
	 Gets a value indicating whether the current stream supports seeking.
	 
	 @return {@code true} if the stream supports seeking; otherwise, {@code false}.
	*/
	@Override
	public boolean canSeek()
	{
		return getBaseStream().canSeek();
	}
	
	/** 
	 Gets a value indicating whether the current stream supports writing.
	 
	 @return {@code true} if the stream supports writing; otherwise, {@code false}.
	*/
	@Override
	public boolean canWrite()
	{
		checkMode(StreamMode.OUTPUT, false);
		return getBaseStream().canWrite();
	}
	
	/** 
	 Clears all buffers for this stream and causes any buffered data to be written to the underlying device.
	*/
	@Override
	public void flush()
	{
		checkMode(StreamMode.OUTPUT);
		getBaseStream().flush();
	}
	
	/** 
	 Gets the length in bytes of the stream.
	*/
	@Override
	public long getLength()
	{
		return getBaseStream().getLength();
	}
	
	/** 
	 Gets or sets the current position within the stream.
	*/
	@Override
	public long getPosition()
	{
		return getBaseStream().getPosition();
	}
	@Override
	public void setPosition(long value)
	{
		getBaseStream().setPosition(value);
	}
	@Override
	public void setLength(long value) 
	{
		getBaseStream().setLength(value);
	}	
	/** 
	 Wraps the given stream to buffered stream.
	 
	 @param stream The underlying stream.
	 @return An instance of {@link BufferedStream}
	*/
	public static BufferedStream wrap(ByteStream stream)
	{
		// An existing BufferedStream is returned as it is rather than wrapped again, so wrapping
		// twice never stacks wrappers.
		if (TypeUtil.isInstanceOf(stream, BufferedStream.class))
			return TypeUtil.cast(stream, BufferedStream.class);
		return new BufferedStream(stream, StreamMode.NONE);
	}
	
	/** 
	 Wraps the given stream to buffered stream.
	 
	 @param stream The underlying stream.
	 @return An instance of {@link BufferedStream}
	*/
	public static BufferedStream wrap(ByteBuffer2 stream)
	{
		// This overload always creates a new wrapper.
		return new BufferedStream(stream, StreamMode.NONE);
	}
	
	/** 
	 Wraps the given stream to buffered stream.
	 
	 @param stream The underlying stream.
	 @return An instance of {@link BufferedStream}
	*/
	public static BufferedStream wrap(FileStream stream)
	{
		return new BufferedStream(stream, StreamMode.NONE);
	}
	
	public static PositionedStream wrapStream(PositionedStream stream)
	{
		// Expects the base stream of the argument to be a BufferedStream.
		BufferedStream bufferedStream = TypeUtil.cast(stream.getBaseStream(), BufferedStream.class);
		bufferedStream.checkMode(StreamMode.OUTPUT);
		// The returned stream reads, in input mode, from a byte array taken from stream, not from
		// the original stream.
		return new PositionedStream(new BufferedStream(stream.toByteArray()), true);
	}
	
	@Override
	public final InputStream asInputStream()
	{
		checkMode(StreamMode.OUTPUT);
		// Reads the whole base stream into memory. The returned InputStream starts at offset 0 and
		// leaves this stream's position unchanged, because toByteArray restores it.
		byte[] bytes = toByteArray();
		return new ByteArrayInputStream(bytes);
	}
	
	/** 
	 Reads a sequence of bytes from the current stream and advances the position within the stream by the
	 number of bytes read.
	 
	 @param buffer An array of bytes. When this method returns, the buffer contains the specified byte
				   array with the values between {@code offset} and ({@code offset} + {@code count} - 1) replaced by the bytes
				   read from the current source.
	 @param offset The zero-based byte offset in buffer at which to begin storing the data read from the current
				   stream.
	 @param count The maximum number of bytes to be read from the current stream.
	 @return The total number of bytes read into the buffer. This can be less than the number of bytes requested if
	 that many bytes are not currently available, or zero (0) if the end of the stream has been reached.
	*/
	@Override
	public int read(byte[] buffer, int offset, int count)
	{
		checkMode(StreamMode.INPUT);
		return getBaseStream().read(buffer, offset, count);
	}
	
	/** 
	 Writes a sequence of bytes to the current stream and advances the current position within this stream by the
	 number of bytes written.
	 
	 @param buffer An array of bytes. This method copies {@code count} bytes from {@code buffer} to the current stream.
	 @param offset The zero-based byte offset in {@code buffer} at which to begin copying bytes to the current stream.
	 @param count The number of bytes to be written to the current stream.
	*/
	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		checkMode(StreamMode.OUTPUT);
		getBaseStream().write(buffer, offset, count);
	}
	
	/** 
	 Reads a byte from the stream and advances the position within the stream by one byte, or returns -1 if
	 at the end of the stream.
	 
	 @return The unsigned byte cast to an Integer, or -1 if at the end of the stream.
	*/
	@Override
	public int readByte()
	{
		checkMode(StreamMode.INPUT);
		return getBaseStream().readByte();
	}
	
	/** 
	 Writes a byte to the current position in the stream and advances the position within the stream by one byte.
	 
	 @param value The byte to write to the stream.
	*/
	@Override
	public void writeByte(byte value)
	{
		checkMode(StreamMode.OUTPUT);
		getBaseStream().writeByte(value);
	}
	
	/** 
	 Sets the position within the current stream.
	 
	 @param offset A byte offset relative to the origin parameter.
	 @param origin A value indicating the reference point used to obtain the new position.
	 @return The new position within the stream.
	*/
	@Override
	public long seek(long offset, int origin)
	{
		return getBaseStream().seek(offset, origin);
	}
	
	/** 
     Reads all of the bytes from the buffer to new array.
     
     @return An array of bytes.
    */
	public final byte[] toByteArray() 
	{
		// The position is saved here and restored at the end, so the copy does not disturb the
		// caller's read or write position.
		final long oldPosition = getBaseStream().getPosition();
		// Precondition: the stream length must fit in an int, since it sizes a single array.
		byte[] contents = new byte[(int)getBaseStream().getLength()];
		final byte[] bytes;
		bytes = new byte[BUFFER_SIZE];
		// Copies in 4096-byte chunks, seeking to each offset first so that each pass does not
		// depend on where the previous read left the position. For a 10000-byte stream the reads
		// return 4096, 4096 and 1808. The loop relies on every read returning at least one byte
		// until offset equals the length exactly.
		for (long offset = 0; offset != getBaseStream().getLength();)
        {
    		getBaseStream().seek(offset, SeekOrigin.BEGIN);
    		int bytesRead = getBaseStream().read(bytes, 0, bytes.length);
            System.arraycopy(bytes, 0, contents, (int)offset, bytesRead);
            offset += bytesRead;
        }
		getBaseStream().seek(oldPosition, SeekOrigin.BEGIN);
		return contents;
	}	
	/** 
	 Disposes the specified disposing.
	 
	 @param disposing if set to {@code true} [disposing].
	*/
	@Override
	protected void disposeAsyncHandle(boolean disposing)
	{
		// Makes disposal idempotent: a second call does nothing, including the call to super.
		if (!disposed)
		{
			// The base stream is disposed only when disposing is true. With false, only this
			// wrapper is marked as disposed.
			if (disposing)
			{
				if (getBaseStream() != null)
				{
					getBaseStream().dispose();
				}
			}
			// Set before the call to super, so a re-entrant dispose made from it returns at once.
			disposed = true;
			super.disposeAsyncHandle(disposing);
		}
	}
/** 
 <summary>
 Mode check hook; performs no check.
 </summary>
 @param mode The mode.
*/
	private void checkMode(int mode)
	{
		this.checkMode(mode, true);
	}
/** 
 <summary>
 Mode check hook; performs no check.
 </summary>
 @param mode The mode.
 @param allowNone if set to {@code true} none is allowed.
*/
	private void checkMode(int mode, boolean allowNone)
	{

	}
}
