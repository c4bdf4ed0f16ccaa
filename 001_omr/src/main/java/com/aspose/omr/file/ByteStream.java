/*
 * Base class for byte streams whose subclasses supply the reading, writing, seeking, length and
 * flushing. It adds asynchronous begin/end pairs that schedule this stream's own read or write as
 * a TaskScheduler job. A shared AutoResetEvent and a pending counter let only one such operation
 * run between a begin call and its end call. Static helpers convert to and from java.io streams,
 * and they unwrap this package's adapters instead of wrapping them again.
 */
package com.aspose.omr.file;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.GC;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.conversion.Conversions;
import com.aspose.omr.interop.In;
import com.aspose.omr.interop.Out;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;
import com.aspose.omr.seekable.ByteStreamInputAdapter;
import com.aspose.omr.seekable.ByteStreamOutputAdapter;
import com.aspose.omr.seekable.OutputStreamAdapter;
import com.aspose.omr.seekable.SeekableInputStream;
import com.aspose.omr.threading.AutoResetEvent;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

@SerializableAnnotation
public abstract class ByteStream implements IDisposable
{
	/**
	 * Counts begin calls whose end call has not run yet. It is raised before waiting on the handle
	 * and lowered in the end call's finally block, and reaching zero closes the handle.
	 */
	private AtomicInteger pendingCount = new AtomicInteger(0);

	/**
	 * Created in the signaled state, so the first waitOne passes at once. Each waitOne resets it
	 * and each end call sets it, so a second begin call, read or write, blocks until the first one
	 * has ended.
	 */
	private AutoResetEvent waitHandle;

	/**
	 * Reader of the operation begun last. endRead uses it and then clears it, so a repeated
	 * endRead without a new beginRead fails.
	 */
	private AsyncReader pendingRead;

	private AsyncWriter pendingWrite;

	protected ByteStream()
	{
		super();
	}

	public abstract boolean canRead();

	public abstract boolean canSeek();

	public abstract boolean canWrite();

	/**
	 * Wraps one read call as a scheduled job whose observable result is the byte count. endRead
	 * hands that count back after completion.
	 */
	private abstract class AsyncReader extends ObservableBase
	{
		AsyncReader()
		{
			super();
		}

		public abstract int read(@In @Out byte[] buffer, int offset, int count);

		public final Job beginRead(
			@In @Out final byte[] buffer,
			final int offset,
			final int count,
			DeferredAction callback,
			Object state)
		{
			return TaskScheduler.schedule(new ScheduledAction(this, callback, state)
				{
					@Override
					public void run()
					{
						AsyncReader.this.setResult(Integer.valueOf(AsyncReader.this.read(buffer, offset, count)));
					}
				});
		}

		public final int endRead(Job asyncResult)
		{
			// The job is completed through the scheduler before getResult is read, so the count
			// boxed by run is what gets returned.
			TaskScheduler.complete(this, asyncResult);
			return Conversions.cast(getResult(), int.class).intValue();
		}
	}

	/**
	 * Same pattern as AsyncReader, without a result value.
	 */
	private abstract class AsyncWriter extends ObservableBase
	{
		AsyncWriter()
		{
			super();
		}

		public abstract void write(byte[] buffer, int offset, int count);

		public final Job beginWrite(
			final byte[] buffer,
			final int offset,
			final int count,
			DeferredAction callback,
			Object state)
		{
			return TaskScheduler.schedule(new ScheduledAction(this, callback, state)
				{
					@Override
					public void run()
					{
						AsyncWriter.this.write(buffer, offset, count);
					}
				});
		}

		public final void endWrite(Job asyncResult)
		{
			TaskScheduler.complete(this, asyncResult);
		}
	}

	/**
	 * Stays false to match the timeout accessors below, which all throw.
	 */
	public boolean canTimeout()
	{
		return false;
	}

	public abstract long getLength();

	public abstract long getPosition();

	public abstract void setLength(long value);

	@Override
	public void dispose()
	{
		close();
	}

	/**
	 * The handle is closed only if no async operation is pending.
	 */
	protected void disposeAsyncHandle(boolean disposing)
	{
		if (disposing && waitHandle != null)
		{
			// Passes the live count, so the handle is closed only when no begin call is still
			// waiting for its end call.
			releaseAsyncHandle(pendingCount.get());
		}
	}

	public void close()
	{
		disposeAsyncHandle(true);
		GC.suppressFinalize(this);
	}

	public int getReadTimeout()
	{
		throw new InvalidOperationException("Timeouts are not supported on this stream.");
	}

	public void setReadTimeout(int timeout)
	{
		throw new InvalidOperationException("Timeouts are not supported on this stream.");
	}

	public int getWriteTimeout()
	{
		throw new InvalidOperationException("Timeouts are not supported on this stream.");
	}

	public void setWriteTimeout(int timeout)
	{
		throw new InvalidOperationException("Timeouts are not supported on this stream.");
	}

	public static ByteStream synchronizedStream(ByteStream stream)
	{
		return new SynchronizedStream(stream);
	}

	public abstract void flush();

	public abstract int read(@In @Out byte[] buffer, int offset, int count);

	/**
	 * Fails before touching the counter if the stream cannot read. It then counts the operation
	 * and wraps this stream's read in an AsyncReader. It waits on the shared handle, records the
	 * reader for endRead and schedules the read with the caller's callback and state.
	 */
	public Job beginRead(
		@In @Out final byte[] buffer,
		final int offset,
		final int count,
		DeferredAction callback,
		Object state)
	{
		if (!canRead())
		{
			throw new FixedSizeException("Stream does not support reading.");
		}

		pendingCount.incrementAndGet();
		final AsyncReader reader = new AsyncReader()
			{
				@Override
				public int read(byte[] buffer, int offset, int count)
				{
					return ByteStream.this.read(buffer, offset, count);
				}
			};

		// Double-checked creation: the outer test skips the lock once a handle exists, and the
		// inner test stops two threads from each creating one.
		if (waitHandle == null)
		{
			synchronized (this)
			{
				if (waitHandle == null)
				{
					waitHandle = new AutoResetEvent(true);
				}
			}
		}
		// Blocks while another begun operation has not reached its end call.
		waitHandle.waitOne();
		pendingRead = reader;
		return reader.beginRead(buffer, offset, count, callback, state);
	}

	public int endRead(Job asyncResult)
	{
		if (asyncResult == null)
		{
			throw new ArgumentNullException("asyncResult");
		}

		if (pendingRead == null)
		{
			throw new ArgumentException(
					"Either the IAsyncResult object did not come from the corresponding async method on this type, or EndRead was called multiple times with the same IAsyncResult.");
		}

		int result = -1;
		try
		{
			result = pendingRead.endRead(asyncResult);
		}
		finally
		{
			// These steps run even if the read threw, so a failed operation still frees the handle
			// for later begin calls. At a count of zero the handle is closed and nulled, and the
			// next begin call recreates it.
			pendingRead = null;
			waitHandle.set();
			releaseAsyncHandle(pendingCount.decrementAndGet());
		}
		return result;
	}

	/**
	 * One-byte scratch array shared by readByte and writeByte, so those calls allocate nothing.
	 */
	private byte[] singleByte = new byte[1];

	public int readByte()
	{
		byte[] buffer = singleByte;
		if (read(buffer, 0, 1) == 1)
		{
			// The mask maps the signed byte to 0..255, so byte -1 becomes 255 and -1 keeps meaning
			// only that no byte was read.
			return ((int)buffer[0]) & 0xff;
		}
		return -1;
	}

	public abstract long seek(long offset, int origin);

	public abstract void setPosition(long value);

	public abstract void write(
		byte[] buffer,
		int offset,
		int count);

	public void writeByte(byte value)
	{
		byte[] buffer = singleByte;
		buffer[0] = value;
		write(buffer, 0, 1);
	}

	/**
	 * Mirrors beginRead but uses the same handle and counter, so an async write waits for a
	 * pending async read to end, and the reverse.
	 */
	public Job beginWrite(
		final byte[] buffer,
		final int offset,
		final int count,
		DeferredAction callback,
		Object state)
	{
		if (!canWrite())
		{
			throw new FixedSizeException("Stream does not support writing.");
		}

		pendingCount.incrementAndGet();

		final AsyncWriter writer = new AsyncWriter()
			{
				@Override
				public void write(byte[] buffer, int offset, int count)
				{
					ByteStream.this.write(buffer, offset, count);
				}
			};

		if (waitHandle == null)
		{
			synchronized (this)
			{
				if (waitHandle == null)
				{
					waitHandle = new AutoResetEvent(true);
				}
			}
		}
		waitHandle.waitOne();
		pendingWrite = writer;
		return writer.beginWrite(buffer, offset, count, callback, state);
	}

	public void endWrite(Job asyncResult)
	{
		if (asyncResult == null)
		{
			throw new ArgumentNullException("asyncResult");
		}

		if (pendingWrite == null)
		{
			throw new ArgumentException(
					"Either the IAsyncResult object did not come from the corresponding async method on this type, or EndWrite was called multiple times with the same IAsyncResult.");
		}

		try
		{
			pendingWrite.endWrite(asyncResult);
		}
		finally
		{
			pendingWrite = null;
			waitHandle.set();
			releaseAsyncHandle(pendingCount.decrementAndGet());
		}
	}

	/**
	 * Closes and drops the handle only when the given pending count is zero.
	 */
	private void releaseAsyncHandle(int count)
	{
		if (waitHandle != null && count == 0)
		{
			waitHandle.close();
			waitHandle = null;
		}
	}

	public OutputStream asOutputStream()
	{
		return new ByteStreamOutputAdapter(this);
	}

	public InputStream asInputStream()
	{
		return new ByteStreamInputAdapter(this);
	}

	/**
	 * Returns null for null. For a stream produced by asInputStream it returns the original
	 * ByteStream, otherwise it wraps the stream in a SeekableInputStream.
	 */
	public static ByteStream fromInputStream(InputStream stream)
	{
		if (stream == null)
			return null;
		if (stream instanceof ByteStreamInputAdapter)
		{
			return ((ByteStreamInputAdapter)stream).getByteStream();
		}
		return new SeekableInputStream(stream);
	}

	/**
	 * Returns null for null. It unwraps a ByteStreamOutputAdapter back to its ByteStream,
	 * otherwise it wraps the stream in an OutputStreamAdapter.
	 */
	public static ByteStream fromOutputStream(OutputStream stream)
	{
		if (stream == null)
			return null;
		if (stream instanceof ByteStreamOutputAdapter)
		{
			return ((ByteStreamOutputAdapter)stream).getByteStream();
		}
		return new OutputStreamAdapter(stream);
	}
	
	/**
	 * Reverses fromInputStream: for a SeekableInputStream it returns the wrapped source rather
	 * than adding another adapter layer.
	 */
	public static InputStream toInputStream(ByteStream stream)
	{
		if (stream == null)
			return null;
		
		if (stream instanceof SeekableInputStream)
		{
			return ((SeekableInputStream)stream).getSource();
		}
		
		return stream.asInputStream();
	}
	
	/**
	 * Shared instance that StreamWriter.NULL_WRITER writes to.
	 */
	public static ByteStream NULL_STREAM = new NullStream();
}
