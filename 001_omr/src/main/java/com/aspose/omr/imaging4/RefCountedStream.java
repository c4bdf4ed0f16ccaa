package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.IEquatable;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.NumberHelper;
import com.aspose.omr.internal.ObjectDisposedException;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.Supplier;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.io2.BufferedStream;
import com.aspose.omr.xmp.XmpBaseException;
import com.aspose.omr.collections5.EqualityComparer;

import java.util.concurrent.atomic.AtomicInteger;

/// <summary>
/// A reference counted entity. Releases the stream when there are no references to it.
/// </summary>
public class RefCountedStream extends ByteStream implements Supplier  {
    /// <summary>
    /// The inner stream.
    /// </summary>
    private ByteStream innerStream;
    /// <summary>
    /// The disposed flag.
    /// </summary>
    private boolean disposed;
    /// <summary>
    /// The synchronization lock object.
    /// </summary>
    private final Object syncLock = new Object();
    /// <summary>
    /// The number of references to this instance reference.
    /// </summary>
    private AtomicInteger refCount = new AtomicInteger(1);
    /// <summary>
    /// The position of the inner stream after the last call, where a reopened stream resumes.
    /// </summary>
    private long position;
    /// <summary>
    /// The size of the buffer used in operations such as copying or reading.
    /// </summary>
    public static final int BUFFER_SIZE = 4096;

    /// <summary>
    /// Initializes a new instance of the <see cref="RefCountedStream"/> class.
    /// </summary>
    /// <param name="stream">The stream.</param>
    /// <exception cref="ArgumentNullException">The stream is <c>null</c></exception>
    public RefCountedStream(ByteStream stream) {
        // The creator holds the first reference, because refCount starts at 1. A single release()
        // brings it to 0, and the next dispose() then closes the inner stream.
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        this.innerStream = stream;
    }

    /// <summary>
    /// Gets the count of references to this stream.
    /// </summary>
    /// <value>The reference count.</value>
    public final int getRefCount() {
        // This reads the atomic counter without taking the sync lock, so the value can change
        // right after it is returned.
        return refCount.get();
    }

    /// <summary>
    /// Gets the synchronization lock.
    /// </summary>
    /// <returns>The synchronization lock.</returns>
    @Override
    public final Object get() {
        // When the inner stream supplies its own lock, that lock is used instead of syncLock. A
        // chain of wrappers therefore locks on the innermost supplier's lock, so every wrapper of
        // one stream excludes the others.
        return getSyncLockOr(innerStream, syncLock);
    }

    /// <summary>
    /// Gets the position within the current stream.
    /// </summary>
    /// <returns>The current position within the stream.</returns>
    @Override
    public long getPosition() {
        // Every delegating member follows one pattern. It checks disposal first. If the inner
        // stream throws ObjectDisposedException, it tries to reopen the stream and calls itself
        // again. If the reopen fails, it rethrows the original exception.
        checkNotDisposed();
        long position = 0L;
        try {
            return this.innerStream.getPosition();
        } catch (ObjectDisposedException ex) {
            if (!tryReopen()) {
                throw ex;
            }

            // The retry goes back through the public method, so it runs the disposed check again
            // and may attempt another reopen.
            return getPosition();
        }

    }

    /// <summary>
    /// Sets the length of the current stream.
    /// </summary>
    /// <param name="value">The desired length of the current stream in bytes.</param>
    @Override
    public void setLength(long value) {
        checkNotDisposed();
        try {
            this.innerStream.setLength(value);
            this.position = this.innerStream.getPosition();
        } catch (ObjectDisposedException ex) {
            if (!tryReopen()) {
                throw ex;
            }

            setLength(value);
        }

    }

    /// <summary>
    /// Gets the length in bytes of the stream.
    /// </summary>
    /// <returns>A long value representing the length of the stream in bytes.</returns>
    @Override
    public long getLength() {
        checkNotDisposed();
        long length = 0L;
        try {
            return this.innerStream.getLength();
        } catch (ObjectDisposedException ex) {
            if (!tryReopen()) {
                throw ex;
            }

            return getLength();
        }

    }

    /// <summary>
    /// Gets a value that determines whether the current stream can read.
    /// </summary>
    /// <returns>true if the stream supports reading; otherwise, false.</returns>
    @Override
    public boolean canRead() {
        checkNotDisposed();
        boolean success = false;
        try {
            return this.innerStream.canRead();
        } catch (ObjectDisposedException ex) {
            if (!tryReopen()) {
                throw ex;
            }

            return canRead();
        }

    }

    @Override
    public boolean canSeek() {
        checkNotDisposed();
        boolean success = false;
        try {
            return this.innerStream.canSeek();
        } catch (ObjectDisposedException ex) {
            if (!tryReopen()) {
                throw ex;
            }

            return canSeek();
        }

    }

    @Override
    public boolean canWrite() {
        checkNotDisposed();
        boolean success = false;
        try {
            return this.innerStream.canWrite();
        } catch (ObjectDisposedException ex) {
            if (!tryReopen()) {
                throw ex;
            }

            return canWrite();
        }

    }

    /// <summary>
    /// Gets a value determining if this instance is disposed.
    /// </summary>
    /// <value>
    /// <c>true</c> if this instance is disposed, <c>false</c> otherwise.
    /// </value>
    public final boolean isDisposed() {
        // This becomes true only when dispose runs while the reference count is 0 or less.
        // Disposing a still-referenced instance leaves it usable.
        return this.disposed;
    }

    /// <summary>
    /// Gets underlying instance of the <see cref="ByteStream"/> class.
    /// </summary>
    /// <value>The inner stream.</value>
    public ByteStream getInnerStream() {
        // This can be null after the last reference has been disposed. tryReopen can also replace
        // it with a newly opened file stream.
        return this.innerStream;
    }

    /// <summary>
    /// Adds an additional reference to this instance. When this method is called, the reference count is increased by 1.
    /// </summary>
    /// <returns>The new value of reference counted entity.</returns>
    public int retain() {
        // The count goes up even on a disposed instance. No disposal check is made here.
        return this.refCount.incrementAndGet();
    }

    /// <summary>
    /// This is the opposite operation to <see cref="retain()"/>. You should call this method if you no longer need this instance.
    /// When this method is called, the <see cref="getRefCount()"/> is decreased by 1.
    /// </summary>
    /// <returns>The new value of reference counted entity. The underlying stream is actually released only when this value is equal to 0.</returns>
    public int release() {
        // This only decrements the count and never closes anything by itself. The inner stream is
        // closed by a later dispose() that sees a count of 0 or less. No lower bound is enforced,
        // so extra calls push the count below zero.
        return this.refCount.decrementAndGet();
    }

    /// <summary>
    /// Gets the synchronization lock of the specified stream.
    /// </summary>
    /// <param name="stream">The stream for which to get a lock.</param>
    /// <returns>A synchronization lock.</returns>
    public static Object getSyncLock(ByteStream stream) {
        // When the stream is not a Supplier, each call returns a new Object. Two callers locking
        // on such results do not exclude each other.
        return getSyncLockOr(stream, new Object());
    }

    /// <summary>
    /// Gets the synchronization lock of the specified stream.
    /// </summary>
    /// <param name="stream">The stream for which to get a lock.</param>
    /// <param name="monitorSyncLock">The monitor sync lock.</param>
    /// <returns>A synchronization lock.</returns>
    public static Object getSyncLockOr(ByteStream stream, Object monitorSyncLock) {
        // Any stream implementing Supplier provides its own lock. Every other stream, including
        // null, gets the fallback.
        Supplier locker = TypeUtil.asInstance(stream, Supplier.class);
        return (locker != null) ? locker.get() : monitorSyncLock;
    }

    /// <summary>
    /// Releases all unmanaged and managed resources.
    /// </summary>
    @Override
    public final void dispose() {
        // This passes true so that onDisposing runs and the inner stream can be closed.
        disposeInternal(true);
    }

    /// <summary>
    /// Flushes the underlying stream.
    /// </summary>
    @Override
    public void flush() {
        checkNotDisposed();

        try {
            this.innerStream.flush();
        } catch (ObjectDisposedException ex) {
            if (!tryReopen()) {
                throw ex;
            }

            flush();
        }

    }

    /// <summary>
    /// Writes the array of bytes.
    /// </summary>
    /// <param name="bytes">The bytes.</param>
    public void writeBytes(byte[] bytes) {
        checkNotDisposed();

        try {
            // The null check sits inside the try block, but ArgumentNullException is not caught
            // there and reaches the caller directly.
            if (bytes == null) {
                throw new ArgumentNullException("bytes");
            }

            this.innerStream.write(bytes, 0, bytes.length);
            this.position = this.innerStream.getPosition();
        } catch (ObjectDisposedException ex) {
            if (!tryReopen()) {
                throw ex;
            }

            writeBytes(bytes);
        }

    }

    /// <summary>
    /// Writes the byte to the current stream and advances the current position within the stream by one byte.
    /// </summary>
    /// <param name="value">The target byte.</param>
    @Override
    public void writeByte(byte value) {
        checkNotDisposed();

        try {
            this.innerStream.writeByte(value);
            this.position = this.innerStream.getPosition();
        } catch (ObjectDisposedException ex) {
            if (!tryReopen()) {
                throw ex;
            }

            writeByte(value);
        }

    }

    /// <summary>
    /// Reads a sequence of bytes.
    /// </summary>
    /// <param name="bytes">The bytes.</param>
    /// <returns>The actual number of read bytes.</returns>
    public int readBytes(byte[] bytes) {
        checkNotDisposed();
        int read = 0;
        try {
            if (bytes == null) {
                throw new ArgumentNullException("bytes");
            }

            read = this.innerStream.read(bytes, 0, bytes.length);
            this.position = this.innerStream.getPosition();
            return read;
        } catch (ObjectDisposedException ex) {
            if (!tryReopen()) {
                throw ex;
            }

            return readBytes(bytes);
        }

    }

    /// <summary>
    /// Converts this stream to byte array (from start to end).
    /// </summary>
    /// <returns>A byte array representing the content of this stream.</returns>
    public byte[] toByteArray() {
        checkNotDisposed();
        // An empty stream makes readRange throw ArgumentOutOfRangeException, because position 0 is
        // not below length 0.
        return readRange(0L, getLength());
    }

    /// <summary>
    /// Converts a range of this stream to a byte array.
    /// </summary>
    /// <param name="position">The start position for reading the stream.</param>
    /// <param name="bytesCount">The desired number of bytes to read. The return arrays holds no more than this number of bytes.</param>
    /// <returns>A byte array representing the content of this stream, starting at the given <paramref name="position"/> and taking at most <paramref name="bytesCount"/> bytes.</returns>
    /// <exception cref="ArgumentOutOfRangeException">The <paramref name="position"/> is out of bounds.</exception>
    /// <exception cref="ArgumentException">The <paramref name="bytesCount"/> is greater than the actual number of bytes stored, starting from the given <paramref name="position"/>.</exception>
    public byte[] readRange(long position, long bytesCount) {
        // The rules are: position must lie in [0, length), and position + bytesCount must not pass
        // the end. For example, with length 10 and position 4, a count of 6 is accepted and a
        // count of 7 throws ArgumentException.
        checkNotDisposed();
        byte[] buffer = null;

        try {
            // check if given position exceeds stream length
            if (position >= getLength() || position < 0) {
                throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
            }

            // check if we want to copy more than the entire stream
            if (bytesCount > getLength()) {
                throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
            }

            // The bytesCount > 0 guard lets a count of 0 through at any valid position, which
            // yields an empty array.
            if (((position + bytesCount) > getLength()) && (bytesCount > 0)) {
                throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
            }

            // move to the start position
            if (innerStream.canSeek()) {
                // A seekable stream is moved to the start position. A non-seekable stream is
                // accepted only if it already stands there.
                setPosition(position);
            } else if (getPosition() != position) {
                throw new XmpBaseException("Cannot seek to the desired position. The stream does not support seeking.");
            }

            // This cast is bounded by the earlier check that bytesCount does not exceed the stream
            // length.
            buffer = new byte[(int)bytesCount];
            long bufferOffset = 0;

            // Read the source file into a byte array.
            byte[] buff = new byte[BUFFER_SIZE];
            while (bytesCount > 0) {
                // Data is read in chunks of at most BUFFER_SIZE bytes. For example, 10000 bytes
                // are read as 4096, 4096 and 1808.
                int read = (int)MathHelper.min(buff.length, bytesCount);
                int actuallyRead = innerStream.read(buff, 0, read);
                // Any short read aborts the whole range. A partial read is never retried.
                if (actuallyRead != read) {
                    throw new XmpBaseException(StringHelper.concat(new String[]{"Copy operation cannot complete. Cannot read ", NumberHelper.toString(read), " bytes."}));
                }

                System.arraycopy(buff, 0, buffer, (int)bufferOffset, read);
                bytesCount -= read;
                bufferOffset += read;
            }
            this.position = this.innerStream.getPosition();

            // return the data read
        } catch (ObjectDisposedException ex) {
            if (!tryReopen()) {
                throw ex;
            }

            return readRange(position, buffer != null ? buffer.length : bytesCount);
        }

        return buffer;
    }

    @Override
    public int read(byte[] array, int offset, int length) {
        checkNotDisposed();
        int read = 0;
        try {
            read = this.innerStream.read(array, offset, length);
            this.position = this.innerStream.getPosition();
            return read;
        } catch (ObjectDisposedException ex) {
            if (!tryReopen()) {
                throw ex;
            }

            return read(array, offset, length);
        }

    }

    /// <summary>
    /// Reads a byte from the stream and advances the position within the stream by one
    /// byte, or returns -1 if at the end of the stream.
    /// </summary>
    /// <returns>The unsigned byte cast to an Int32, or -1 if at the end of the stream.</returns>
    @Override
    public int readByte() {
        checkNotDisposed();
        int read = 0;
        try {
            read = this.innerStream.readByte();
            this.position = this.innerStream.getPosition();
            return read;
        } catch (ObjectDisposedException ex) {
            if (!tryReopen()) {
                throw ex;
            }

            return readByte();
        }

    }

    /// <summary>
    /// Sets the position within the current stream.
    /// </summary>
    /// <param name="offset">A byte offset relative to the <paramref name="origin"/> parameter.</param>
    /// <param name="origin">A value indicating the reference point used to obtain the new position.</param>
    /// <returns>The new position within the current stream.</returns>
    @Override
    public long seek(long offset, int origin) {
        checkNotDisposed();
        long position = 0L;

        try {
            return this.position = this.innerStream.seek(offset, origin);
        } catch (ObjectDisposedException ex) {
            if (!tryReopen()) {
                throw ex;
            }

            return seek(offset, origin);
        }

    }

    /// <summary>
    /// Sets the position within the current stream.
    /// </summary>
    /// <param name="position">The new position within the stream.</param>
    @Override
    public void setPosition(long position) {
        checkNotDisposed();
        try {
            this.innerStream.setPosition(position);
            this.position = position;
        } catch (ObjectDisposedException ex) {
            if (!tryReopen()) {
                throw ex;
            }

            setPosition(position);
        }

    }

    /// <summary>
    /// Writes a sequence of bytes to the current
    /// stream and advances the current position within this stream by the number
    /// of bytes written.
    /// </summary>
    /// <param name="array">An array of bytes. This method copies <paramref name="length"/> bytes from <paramref name="array"/> to the current stream.</param>
    /// <param name="offset">The zero-based byte offset in <paramref name="array"/> at which to begin
    /// copying bytes to the current stream.</param>
    /// <param name="length">The number of bytes to be written to the current stream.</param>
    @Override
    public void write(byte[] array, int offset, int length) {
        checkNotDisposed();
        try {
            this.innerStream.write(array, offset, length);
            this.position = this.innerStream.getPosition();
        } catch (ObjectDisposedException ex) {
            if (!tryReopen()) {
                throw ex;
            }

            write(array, offset, length);
        }

    }

    /// <summary>
    /// Copies this instance to a destination <see cref="ByteStream"/>. The copied fragment begins at the current position.
    /// </summary>
    /// <param name="destination">A stream to which this fragment is to be copied.</param>
    public void copyTo(ByteStream destination) {
        // The count passed is the full length, but copying starts at the current position. The
        // copy loop stops when read returns 0, so copying from mid-stream ends at the end of the
        // stream.
        copyToWithBufferAndCount(destination, BUFFER_SIZE, getLength());
    }

    /// <summary>
    /// Begins an asynchronous read operation.
    /// </summary>
    /// <returns>An IAsyncResult that represents the asynchronous read, which could still be pending.</returns>
    /// <param name="array">The buffer to read the data into.</param>
    /// <param name="offset">The byte offset in <paramref name="array"/> at which to begin reading data from the stream.</param>
    /// <param name="numBytes">The maximum number of bytes to read.</param>
    /// <param name="userCallback">An optional asynchronous callback, to be called when the read is complete.</param>
    /// <param name="stateObject">A user-provided object that distinguishes this particular asynchronous read request from other requests.</param>
    /// <remarks>
    /// <strong>RefCountedStream</strong> is just the wrapper class and simply delegates all calls to its base stream.
    /// </remarks>
    @Override
    public Job beginRead(byte[] array, int offset, int numBytes, DeferredAction userCallback, Object stateObject) {
        checkNotDisposed();
        // The asynchronous members are not wrapped in the reopen-and-retry logic. An
        // ObjectDisposedException from the inner stream reaches the caller.
        return this.innerStream.beginRead(array, offset, numBytes, userCallback, stateObject);
    }

    /// <summary>
    /// Begins an asynchronous write operation.
    /// </summary>
    /// <returns>An IAsyncResult that represents the asynchronous write, which could still be pending.</returns>
    /// <param name="array">The buffer to write data from.</param>
    /// <param name="offset">The byte offset in <paramref name="array"/> from which to begin writing.</param>
    /// <param name="numBytes">The maximum number of bytes to write.</param>
    /// <param name="userCallback">An optional asynchronous callback, to be called when the write is complete.</param>
    /// <param name="stateObject">A user-provided object that distinguishes this particular asynchronous write request from other requests.</param>
    /// <remarks>
    /// <strong>RefCountedStream</strong> is just the wrapper class and simply delegates all calls to its base stream.
    /// </remarks>
    @Override
    public Job beginWrite(byte[] array, int offset, int numBytes, DeferredAction userCallback, Object stateObject) {
        checkNotDisposed();
        return this.innerStream.beginWrite(array, offset, numBytes, userCallback, stateObject);
    }

    /// <summary>
    /// Waits for the pending asynchronous read to complete.
    /// </summary>
    /// <returns>The number of bytes read from the stream.</returns>
    /// <param name="asyncResult">The pending asynchronous request you want to wait for.</param>
    /// <remarks>
    /// <strong>RefCountedStream</strong> is just the wrapper class and simply delegates all calls to its base stream.
    /// </remarks>
    @Override
    public int endRead(Job asyncResult) {
        checkNotDisposed();
        return this.innerStream.endRead(asyncResult);
    }

    /// <summary>
    /// Ends an asynchronous write operation.
    /// </summary>
    /// <param name="asyncResult">A reference to the outstanding asynchronous I/O request.</param>
    /// <remarks>
    /// <strong>RefCountedStream</strong> is just the wrapper class and simply delegates all calls to its base stream.
    /// </remarks>
    @Override
    public void endWrite(Job asyncResult) {
        checkNotDisposed();
        this.innerStream.endWrite(asyncResult);
    }

    /// <summary>
    /// Closes this stream by disposing it.
    /// </summary>
    @Override
    public void close() {
        // Calling close on an already disposed instance throws ObjectDisposedException instead of
        // doing nothing.
        checkNotDisposed();
        dispose();
    }

    /// <summary>
    /// Finds a reference counted stream in a provided stream, unwrapping positioned and buffered streams.
    /// </summary>
    /// <param name="stream">The stream to look in.</param>
    /// <param name="streamRef">The reference to the found stream.</param>
    /// <returns>True if a stream was found, false otherwise.</returns>
    public static boolean findStream(Object stream, RefCountedStream[] streamRef) {
        // Only PositionedStream and BufferedStream are unwrapped. The search stops at the first
        // RefCountedStream, which may be the argument itself, and any other type ends it.
        // streamRef needs at least one slot and is set to null on failure.
        Object stm = stream;
        while (stm != null) {
            if (TypeUtil.isInstance(stm, PositionedStream.class)) {
                stm = TypeUtil.asInstance(stm, PositionedStream.class).getBaseStream();
            } else if (TypeUtil.isInstance(stm, BufferedStream.class)) {
                stm = TypeUtil.asInstance(stm, BufferedStream.class).getBaseStream();
            } else if (TypeUtil.isInstance(stm, RefCountedStream.class)) {
                streamRef[0] = (RefCountedStream)stm;
                return true;
            } else {
                stm = null;
            }

        }

        streamRef[0] = null;
        return false;
    }

    /// <summary>
    /// Tries to reopen the wrapped stream.
    /// </summary>
    /// <returns>True if success, false otherwise.</returns>
    private boolean tryReopen() {
        // This runs under the shared lock so that concurrent retries do not replace innerStream at
        // the same time. Passing this to findStream always finds this instance, because it is
        // itself a RefCountedStream.
        synchronized (get()) {
            boolean succeeded = false;
            RefCountedStream[] rc = new RefCountedStream[1];
            if (findStream(this, rc)) {
                // the inner stream is unwrapped, so this can be either:
                // 1. RefCountedStream
                // 2. BufferedStream
                // 3. FileStream
                FileStream fs = TypeUtil.asInstance(rc[0].getInnerStream(), FileStream.class);
                if (fs != null) {
                    // Only file-backed streams can be reopened, because they are reopened by their
                    // path. The new stream replaces innerStream at the last known position, and the
                    // previous one is not disposed here.
                    this.innerStream = FileHelper.openFile(fs.getPath(), 3, 1, 1);
                    this.innerStream.setPosition(this.position);
                    succeeded = true;
                } else if (TypeUtil.isInstance(rc[0].getInnerStream(), BufferedStream.class)) {
                    rc[0] = rc[0];
                    if (findStream(rc[0].getInnerStream(), rc)) {
                        fs = TypeUtil.asInstance(rc[0].getInnerStream(), FileStream.class);
                        if (fs != null) {
                            this.innerStream = FileHelper.openFile(fs.getPath(), 3, 1, 1);
                            this.innerStream.setPosition(this.position);
                            succeeded = true;
                        }

                    }

                }

            }

            // Returning false makes the caller rethrow its original ObjectDisposedException.
            return succeeded;
        }
    }

    /// <summary>
    /// Copies this instance to a destination <see cref="ByteStream"/>. The copied fragment begins at the current position.
    /// </summary>
    /// <param name="destination">A stream to which this fragment is to be copied.</param>
    /// <param name="bufferLength">Length of the buffer.</param>
    /// <param name="bytesToRead">The count of bytes to copy.</param>
    private void copyToWithBufferAndCount(ByteStream destination, int bufferLength, long bytesToRead) {
        // The rules are: destination must not be null, must not share this inner stream, and
        // bufferLength must be positive. The buffer is sized min(bufferLength, bytesToRead), so
        // copying 100 bytes allocates 100 bytes, not 4096.
        checkNotDisposed();
        try {
            // check arguments
            if (destination == null) {
                throw new ArgumentNullException("destinationStream");
            }

            // This detects writing into the same stream, whether the inner stream is passed
            // directly or through another RefCountedStream wrapping it.
            if (((destination == this.innerStream) || (TypeUtil.isInstance(destination, RefCountedStream.class)) && ((RefCountedStream)destination).getInnerStream() == this.innerStream)) {
                throw new XmpBaseException("Saving to the same stream is not allowed.");
            }

            if (bufferLength <= 0) {
                throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
            }

            // allocate a buffer
            byte[] buffer = new byte[(int)MathHelper.min(bufferLength, bytesToRead)];
            // The number of bytes that we have just read
            int actuallyJustRead = 0;
            // The loop ends when the requested count is reached or when read returns 0 at the end
            // of the stream. A shorter stream therefore ends the copy without an error.
            while ((bytesToRead > 0) && ((actuallyJustRead = innerStream.read(buffer, 0, (int)MathHelper.min(buffer.length, bytesToRead))) > 0)) {
                // write the read bytes into destination
                destination.write(buffer, 0, actuallyJustRead);
                bytesToRead -= actuallyJustRead;
                this.position = this.innerStream.getPosition();
            }

            // Continue while we read some bytes and did not read the whole stream
        } catch (ObjectDisposedException ex) {
            if (!tryReopen()) {
                throw ex;
            }

            // By this point bytesToRead has been reduced by what was already written, so the retry
            // asks only for the remainder.
            copyToWithBufferAndCount(destination, bufferLength, bytesToRead);
        }

    }

    /// <summary>
    /// Called when disposing stream. Release the stream if not used.
    /// </summary>
    protected void onDisposing() {
        // The instance is removed from SyncStreamFactory on every dispose. The inner stream is
        // closed and cleared only when no references remain and this instance is not yet disposed.
        synchronized (get()) {
            SyncStreamFactory.getInstance().release(this);
            if ((this.innerStream != null) && !isDisposed() && this.refCount.get() <= 0) {
                this.innerStream.dispose();
                this.innerStream = null;
            }

        }

    }

    /// <summary>
    /// Called before disposing the stream.
    /// </summary>
    protected void beforeDispose() {

    }

    /// <summary>
    /// Checks the instance disposed.
    /// </summary>
    protected final void checkNotDisposed() {
        // Every public entry point calls this first, so a disposed instance fails before it
        // touches the inner stream.
        if (isDisposed()) {
            throw new ObjectDisposedException(ObjectHelper.getType(this).getFullName());
        }

    }

    /// <summary>
    /// Releases unmanaged and - optionally - managed resources.
    /// </summary>
    /// <param name="disposing"> <c>true</c> to release both managed and unmanaged resources;
    /// <c>false</c> to release only unmanaged resources.</param>
    protected void disposeInternal(boolean disposing) {
        // Disposal runs under the shared stream lock so that it cannot interleave with tryReopen
        // or another disposal.
        synchronized (get()) {
            if (!this.disposed) {
                try {
                    beforeDispose();
                    if (disposing) {
                        onDisposing();
                    }

                } finally {
                    // This is set in finally, so the flag is still updated when onDisposing
                    // throws. It becomes true only when the count is 0 or less, which lets a
                    // referenced instance be disposed again later.
                    this.disposed = this.refCount.get() <= 0;
                }
            }

        }

    }

    /// <summary>
    /// Helper class to obtain the reference key of the stream (filename for file streams).
    /// </summary>
    static class StreamKey extends EqualityComparer  implements IEquatable<RefCountedStream.StreamKey> {
        /// <summary>
        /// The stream.
        /// </summary>
        private final ByteStream stream;
        /// <summary>
        /// The filename for file streams.
        /// </summary>
        private String streamName;

        /**
         * File streams are keyed by their path, so two streams opened on the same file compare
         * equal. Other streams fall back to the stream's own equals and hashCode.
         */
        public StreamKey(ByteStream stream) {
            if (stream == null) {
                throw new ArgumentNullException("stream");
            }

            this.stream = stream;
            FileStream fs = TypeUtil.asInstance(stream, FileStream.class);
            if (fs != null) {
                this.streamName = fs.getPath();
            }

        }

        public final String getStreamName() {
            return streamName;
        }

        public final ByteStream getStream() {
            return stream;
        }

        public boolean sameAs(RefCountedStream.StreamKey k1, RefCountedStream.StreamKey k2) {
            if ((k1 == null) && (k2 == null)) {
                return true;
            }

            if (((k1 == null)) | ((k2 == null))) {
                return false;
            }

            // Paths are compared only when both keys have one. A file key compared with a non-file
            // key falls back to stream equality.
            if (!StringHelper.isNullOrEmpty(k1.streamName) && !StringHelper.isNullOrEmpty(k2.streamName)) {
                return StringHelper.equals(k1.streamName, k2.streamName);
            } else {
                return k1.stream.equals(k2.stream);
            }

        }

        public final boolean isEqualTo(RefCountedStream.StreamKey key2) {
            if (key2 == null) {
                return false;
            }

            if (!StringHelper.isNullOrEmpty(streamName) && !StringHelper.isNullOrEmpty(key2.streamName)) {
                return StringHelper.equals(streamName, key2.streamName);
            } else {
                return stream.equals(key2.stream);
            }

        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }

            RefCountedStream.StreamKey k2 = TypeUtil.asInstance(obj, RefCountedStream.StreamKey.class);
            if (k2 == null) {
                return false;
            }

            return isEqualTo(k2);
        }

        public int computeHash(RefCountedStream.StreamKey obj) {
            if (!StringHelper.isNullOrEmpty(obj.streamName)) {
                return obj.streamName.hashCode();
            } else {
                return obj.stream.hashCode();
            }

        }

        @Override
        public int hashCode() {
            if (!StringHelper.isNullOrEmpty(streamName)) {
                return streamName.hashCode();
            } else {
                return stream.hashCode();
            }

        }

        public static boolean areEqual(RefCountedStream.StreamKey k1, RefCountedStream.StreamKey k2) {
            // Two null keys are equal. A null key and a non-null key are not.
            return ((k1 != null) && (k2 != null)) ? k1.isEqualTo(k2) : ObjectHelper.equals(k1, k2);
        }

        public static boolean areNotEqual(RefCountedStream.StreamKey k1, RefCountedStream.StreamKey k2) {
            return ((k1 != null) && (k2 != null)) ? !k1.isEqualTo(k2) : !ObjectHelper.equals(k1, k2);
        }

        public int nullSafeHash(RefCountedStream.StreamKey obj) {
            // A null key hashes to 0, which lets collections hold a null key.
            return (obj == null) ? 0 : obj.hashCode();
        }

        public boolean nullSafeEquals(RefCountedStream.StreamKey obj1, RefCountedStream.StreamKey obj2) {
            // A null key equals only another null key.
            return (obj1 == null) ? (obj2 == null) : obj1.isEqualTo(obj2);
        }

        @Override
        public boolean objectsEqual(Object obj1, Object obj2) {
            // Arguments that are not StreamKey instances fail the cast with ClassCastException.
            return this.nullSafeEquals((RefCountedStream.StreamKey)obj1, (RefCountedStream.StreamKey)obj2);
        }

        @Override
        public int objectHash(Object obj) {
            return this.nullSafeHash((RefCountedStream.StreamKey)obj);
        }

    }

}
