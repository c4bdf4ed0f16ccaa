/*
 * Gives stream-backed images a shared lifecycle. A stream is attached together with its start
 * position, readers and writers coordinate through a read/write lock, and subclasses supply
 * caching, pre-save work and the format writer. Disposal and its checks come from DisposableBase.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileStream;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Base of the images kept in a stream: the attached stream and the position the image starts
 * at, the locks that guard the image data, and the hooks used when the image is saved.
 */
public abstract class ImageCore extends DisposableBase
{
    /** Serializes operations that probe or open image files. */
    protected static final Object globalLock = new Object();

    /** Guards changes of the image data source. */
    protected final Object lockObject = new Object();

    /** Guards the image's metadata. */
    protected final Object syncRoot = new Object();

    /** The position of the image in its stream. */
    protected long position;

    /**
     * Allows many readers or one writer; each lockExclusive must be matched by an unlockExclusive
     * with the same flag, or the unlock throws IllegalMonitorStateException.
     */
    private final ReentrantReadWriteLock dataLock = new ReentrantReadWriteLock();
    private PositionedStream stream;

    public PositionedStream getStream()
    {
        return stream;
    }

    /**
     * Unlike attachStream, leaves position as it was.
     */
    public void setStream(PositionedStream value)
    {
        this.stream = value;
    }

    /**
     * Attaches the stream the image was loaded from; the image starts at the stream's current
     * position.
     */
    public void attachStream(PositionedStream value)
    {
        this.stream = value;
        // Read at attach time, so the stream must already sit at the image's first byte.
        this.position = value.getPosition();
    }

    /**
     * The path of the file the image is stored in, or null when its stream is not a file.
     */
    public String getFilePath()
    {
        // Looks through the wrapper to its base stream; no stream, or a base other than a
        // FileStream, gives null.
        ByteStream base = stream == null ? null : stream.getBaseStream();
        return base instanceof FileStream ? ((FileStream) base).getPath() : null;
    }

    /**
     * Takes the data lock, for writing when write is set, otherwise shared for reading.
     */
    protected void lockExclusive(boolean write)
    {
        if (write)
        {
            dataLock.writeLock().lock();
        }
        else
        {
            dataLock.readLock().lock();
        }
    }

    protected void unlockExclusive(boolean write)
    {
        if (write)
        {
            dataLock.writeLock().unlock();
        }
        else
        {
            dataLock.readLock().unlock();
        }
    }

    protected void verifyNotDisposed()
    {
        // Throws ObjectDisposedException with the class name once the image is disposed.
        checkNotDisposed();
    }

    /**
     * Whether the image data is held in memory rather than read from the stream.
     */
    public abstract boolean isCached();

    /**
     * Prepares the image data before the image is written.
     */
    public abstract void beforeSave();

    /**
     * Writes the image in its format to the stream.
     */
    protected abstract void writeImage(ByteStream stream);
}
