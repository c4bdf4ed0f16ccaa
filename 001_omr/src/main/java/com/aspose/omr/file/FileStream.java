/*
 * Wraps a SeekableFile as a ByteStream, turning open options into an "r" or "rw" mode string and
 * recording what the stream may do in the canRead, canWrite and canSeek flags. The constructors
 * either delete, check for or create the file before opening it, and the append cases move the
 * position to the end. Each synchronous operation first checks its arguments, then the closed
 * flag, then the matching capability flag, and only then calls the SeekableFile.
 * disposeAsyncHandle closes the SeekableFile, clears it and the flags, and sets closed, so every
 * later call fails with ObjectDisposedException. The asynchronous begin and end methods only
 * validate their arguments and hand the work to the base class.
 */
package com.aspose.omr.file;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.Job;
import com.aspose.omr.internal.ObjectDisposedException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.seekable.SeekableFile;

import java.io.File;

@SuppressWarnings("deprecation")
public class FileStream extends ByteStream
{
    /**
     * Set only at the end of disposeAsyncHandle, and checked by every operation before it touches
     * the file.
     */
    private boolean closed = false;

    private boolean canRead;

    private boolean canWrite;

    private boolean canSeek;

    private final String path;

    /**
     * Becomes null on dispose, so any access after that point must be guarded by the closed check.
     */
    private SeekableFile file;

    /**
     * Opens a file stream, read-write when {@code create} is set and read-only otherwise.
     * @param path Path.
     * @param create Create.
     * @param append Append.
     */
    public FileStream(final String path, boolean create, boolean append)
    {
        this.path = path;
        // With create set and append clear, an existing file is deleted first, so the "rw" open
        // below starts from an empty file.
        if( create && !append )
        {
            File f = new File(path);
            if( f.exists() )
            {
                f.delete();
            }
        }
        else
        if( !create && !append )
        {
            // With neither create nor append, the file is opened read-only and must already exist.
            if( !new File(path).exists() )
            {
                throw new MissingFileException("Can't find read-only file: " + path);
            }
        }
        file = new SeekableFile( path, create ? "rw" : "r" );
        if( create && append )
        {
            // For create with append, writing continues after the existing content, e.g. a
            // 300-byte file starts at position 300.
            file.seek(file.getLength());
        }
        // Write permission follows create alone; reading and seeking are always allowed by this
        // constructor.
        canWrite = create;
        canRead = true;
        canSeek = true;
    }

    public FileStream(final String path, final int mode)
    {
        // Append is the only mode given write-only access here, because the main constructor
        // rejects append with any other access; every other mode gets readWrite.
        this(path, mode, mode == FileMode.append ? FileAccess.write : FileAccess.readWrite);
    }

    /**
     * Shared by the public mode and access constructors; bufferSize -2 selects an unbuffered
     * SeekableFile, while any positive value selects a buffered one of that size.
     */
    private FileStream(int bufferSize, final String path, final int mode, final int access)
    {

        // -2 means that no explicit buffer size was given
        if( bufferSize != -2 && bufferSize <= 0 )
        {
            // For example, 4096 opens a buffered file, -2 opens an unbuffered one, and 0 or -1 end
            // here.
            throw new ArgumentOutOfRangeException("bufferSize", "Positive number required.");
        }
        boolean bufferedMode = bufferSize > 0;

        this.path = path == null ? null : new File(path).getAbsolutePath();
        if( path == null )
        {
            throw new ArgumentNullException("path", "Path cannot be null.");
        }
        if( StringHelper.trim(path).length() == 0 )
        {
            throw new ArgumentException("Empty path name is not legal.");
        }
        // Only values from FileMode.createNew to FileMode.append inclusive are accepted.
        if( mode < FileMode.createNew || mode > FileMode.append )
        {
            throw new ArgumentOutOfRangeException("mode", "Enum value was out of legal range.");
        }
        if( access < FileAccess.read || access > FileAccess.readWrite )
        {
            throw new ArgumentOutOfRangeException("access", "Enum value was out of legal range.");
        }
        String modeValue;
        if( access == FileAccess.read )
        {
            canWrite = false;
            canRead = true;
            modeValue = "r";
        }
        else
        if( access == FileAccess.write )
        {
            canWrite = true;
            canRead = false;
            modeValue = "rw";
        }
        else
        {
            canWrite = true;
            canRead = true;
            modeValue = "rw";
        }
        File f = new File(path);

        if( mode == FileMode.append )
        {
            // Append needs exactly write access: readWrite and read are each rejected with their
            // own message.
            if( access == FileAccess.readWrite )
            {
                throw new ArgumentException("Append access can be requested only in write-only mode.");
            }
            if( access == FileAccess.read )
            {
                throw new ArgumentException(StringHelper.format("Combining FileMode: {0} with FileAccess: {1} is invalid.", (Object )EnumBase.getName(FileMode.class, mode), (Object )EnumBase.getName(FileAccess.class, access)));
            }
        }

        // Modes that create or empty a file cannot be combined with read-only access.
        if( ( mode == FileMode.createNew || mode == FileMode.create || mode == FileMode.truncate ) && access == FileAccess.read )
        {
            throw new ArgumentException(StringHelper.format("Combining FileMode: {0} with FileAccess: {1} is invalid.", (Object )EnumBase.getName(FileMode.class, mode), (Object )EnumBase.getName(FileAccess.class, access)));
        }

        if( f.exists() )
        {
            // An existing file makes createNew fail, and makes create and truncate delete it
            // before reopening, so both start from an empty file.
            if( mode == FileMode.createNew )
            {
                throw new IoException("Can't create new file. File '" + path + "' already exist.");
            }
            if( mode == FileMode.create || mode == FileMode.truncate )
            {
                f.delete();
            }

            if (bufferedMode)
                file = new SeekableFile( f, modeValue, bufferSize);
            else
                file = new SeekableFile(f, modeValue);
            if( mode == FileMode.append )
            {
                // For append on an existing file, the position moves to the current end so writes
                // extend the content.
                file.seek(file.getLength());
            }
        }
        else
        {
            // A missing file is an error only for open and truncate; the remaining modes go on to
            // create it.
            if( mode == FileMode.open || mode == FileMode.truncate )
            {
                throw new MissingFileException("Can't find file: " + path + ".", path);
            }

                if( bufferedMode )
                    file = new SeekableFile( f, modeValue, bufferSize);
                else
                {
                    // For openOrCreate with read-only access on a missing, unbuffered file, the
                    // file is opened with "rw" and then marked read-only through setReadOnly,
                    // instead of the plain "r" used elsewhere.
                    if (modeValue.equals("r") && mode == FileMode.openOrCreate)
                    {
                        file = new SeekableFile( f, "rw" );
                        file.setReadOnly(true);
                    }
                    else
                        file = new SeekableFile( f, modeValue );
                }
        }
        // In case with unbuffered stream mode (bufferSize == -2) all streams must be seekable
        canSeek = true;
    }

    public FileStream(final String path, final int mode, final int access)
    {
        // -2 tells the private constructor that no buffer size was given, so the file is opened
        // unbuffered.
        this(-2, path, mode, access);
    }


    public FileStream(final String path, final int mode, final int access, final int share)
    {
        this(path, mode, access);
    }

    public FileStream(final String path, final int mode, final int access, final int share, final int bufferSize)
    {
        // A bufferSize of -2 passed here is treated the same as the unbuffered constructors.
        this(bufferSize, path, mode, access);
    }

    @Override
    public boolean canRead()
    {
        return this.canRead;
    }

    @Override
    public boolean canSeek()
    {
        return this.canSeek;
    }

    @Override
    public boolean canWrite()
    {
        return this.canWrite;
    }

    @Override
    public long getLength()
    {
        // The closed check comes before the seek check, so a closed stream reports
        // ObjectDisposedException rather than a capability error.
        if( closed )
        {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if( !canSeek() )
        {
            throw new FixedSizeException("Stream does not support seeking.");
        }
        return file.getLength();
    }

    @Override
    public long getPosition()
    {
        if( closed )
        {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if( !canSeek() )
        {
            throw new FixedSizeException("Stream does not support seeking.");
        }

        return file.getPosition();
    }

    @Override
    public void setPosition(long value)
    {
        // The value is checked before the closed state, so a negative value on a closed stream
        // still gives ArgumentOutOfRangeException.
        if( value < 0 )
        {
            throw new ArgumentOutOfRangeException("value", "Non-negative number required.");
        }
        if( closed )
        {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if( !canSeek() )
        {
            throw new FixedSizeException("Stream does not support seeking.");
        }

        file.seek(value);
    }

    @Override
    public void flush()
    {
        if( closed )
        {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        file.flush();
    }

    @Override
    public long seek(long offset, int origin)
    {
        // Origin 0 counts from the start, 1 from the current position and 2 from the end; other
        // values are rejected before the closed check.
        if( origin < 0 || 2 < origin )
        {
            throw new ArgumentException("Invalid seek origin.");
        }
        if( closed )
        {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if( !canSeek() )
        {
            throw new FixedSizeException("Stream does not support seeking.");
        }

        switch( origin )
        {
        case 0: // from the beginning
            file.seek(offset);
            break;
        case 1: // from the current position
            // For example, position 100 with offset -20 moves to 80.
            file.seek( file.getPosition() + offset );
            break;
        case 2: // from the end
            // For example, a 500-byte file with offset -10 moves to 490.
            file.seek( file.getLength() + offset );
            break;
        default:
            break;
        }
        // Returns the position read back from the file after the move, not the computed target.
        return file.getPosition();

    }

    @Override
    protected void disposeAsyncHandle(boolean disposing)
    {
        // The finally block makes sure the fields are cleared and closed is set even when closing
        // the SeekableFile throws.
        try{
            if( file != null )
            {
                if( !file.isClosed() )
                {
                    file.close();
                }
            }
        }
        finally
        {
            // Clearing the flags together with closed keeps canRead, canWrite and canSeek
            // reporting false once the stream is disposed.
            file = null;
            canRead = false;
            canWrite = false;
            canSeek = false;
            super.disposeAsyncHandle(disposing);
            closed = true;
        }
    }

    @Override
    public void setLength(long length )
    {
        if( length < 0 )
        {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }

        // Long.MAX_VALUE is refused separately from negative lengths.
        if (length == Long.MAX_VALUE)
            throw new ArgumentOutOfRangeException("length", "file length too big");

        if( closed )
        {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if( !canSeek() )
        {
            throw new FixedSizeException("Stream does not support seeking.");
        }
        // Shortening or growing the file needs write access as well as seek support.
        if( !canWrite )
        {
            throw new FixedSizeException("Stream does not support writing.");
        }

        file.setLength(length);
    }

    @Override
    public int read(byte[] buffer, int offset, int count)
    {
        if( buffer == null )
        {
            throw new ArgumentNullException("array", "Buffer cannot be null.");
        }
        if( offset < 0 )
        {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if( count < 0 )
        {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        // For example, a 10-byte buffer with offset 8 and count 3 leaves only 2 slots and is
        // rejected; an offset past the end gives a negative difference and is rejected too.
        if( (buffer.length - offset) < count )
        {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if( closed )
        {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }

        if( canRead )
        {
            int val = file.read(buffer, offset, count);
            // The -1 end-of-file result from the file is turned into 0, so callers detect the end
            // of the stream by a zero count.
            return val == -1 ? 0 : val;
        }
        else
        {
            throw new FixedSizeException("Stream does not support reading.");
        }
    }

    @Override
    public int readByte()
    {
        if( closed )
        {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if( !canRead )
        {
            throw new FixedSizeException("Stream does not support reading.");
        }
        // The value from the file is returned unchanged, without the -1 to 0 mapping that read
        // applies.
        return file.readByte();
    }

    @Override
    public void write(byte[] buffer, int offset, int count)
    {
        if( buffer == null )
        {
            throw new ArgumentNullException("array", "Buffer cannot be null.");
        }
        // Here count is checked before offset, so when both are negative the exception names
        // count.
        if( count < 0 )
        {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        if( offset < 0 )
        {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if( (buffer.length - offset) < count )
        {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if( closed )
        {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }

        if( canWrite )
        {
            file.write(buffer, offset, count);
        }
        else
        {
            throw new FixedSizeException("Stream does not support writing.");
        }
    }

    @Override
    public void writeByte(byte value)
    {
        if( closed )
        {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if( canWrite )
        {
            // Writes one byte at the current position of the file.
            file.write(value);
        }
        else
        {
            throw new FixedSizeException("Stream does not support writing.");
        }
    }

    public String getPath()
    {
        return path;
    }

    //Begin the async reading operation.
    /**
     * Begins an asynchronous read data from stream operation.
     *
     * @param buffer Buffer.
     * @param offset Offset.
     * @param numBytes Bytes count.
     * @param callback Callback.
     * @param state User defined state.
     * @return Asynchronous job.
     */
    @Override
    public Job beginRead( byte[] buffer, int offset, int numBytes, final DeferredAction callback, final Object state )
    {
        if( buffer == null )
        {
            throw new ArgumentNullException("buffer");
        }
        if( offset < 0 )
        {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if( numBytes < 0 )
        {
            throw new ArgumentOutOfRangeException("numBytes", "Non-negative number required.");
        }
        if( (buffer.length - offset) < numBytes )
        {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        // Arguments and the closed state are checked here before the base class starts the read.
        if( closed )
        {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }

        // The base class carries out the asynchronous read using this stream's own read.
        return super.beginRead(buffer, offset, numBytes, callback, state);
    }


    //Wait for the pending asynchronous read to complete.
    /**
     * Finishes asynchronous data reading.
     *
     * @param asyncResult Async result.
     * @return Operation results.
     */
    @Override
    public int endRead( Job asyncResult )
    {
        if( asyncResult == null )
        {
            // Only a null job is rejected here; matching the job to its operation is left to the
            // base class.
            throw new ArgumentNullException("asyncResult");
        }

        return super.endRead(asyncResult);
    }

    //Begin an asynchronous write operation.
    /**
     * Begins an asynchronous write data to stream operation.
     *
     * @param array Array.
     * @param offset Offset.
     * @param numBytes Bytes count.
     * @param callback Callback.
     * @param state User defined state.
     * @return Asynchronous job.
     */
    @Override
    public Job beginWrite( byte[] array, int offset, int numBytes, DeferredAction callback, Object state )
    {
        if( array == null )
        {
            throw new ArgumentNullException("array");
        }
        if( offset < 0 )
        {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if( numBytes < 0 )
        {
            throw new ArgumentOutOfRangeException("numBytes", "Non-negative number required.");
        }
        if( (array.length - offset) < numBytes )
        {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        // As with beginRead, a closed stream fails here instead of inside the queued write.
        if( closed )
        {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }

        return super.beginWrite(array, offset, numBytes, callback, state);
    }


    //Wait for pending asynchronous writes to complete.
    /**
     * Finishes asynchronous writing data to stream.
     *
     * @param asyncResult Async result.
     */
    @Override
    public void endWrite( Job asyncResult )
    {
        if( asyncResult == null )
        {
            // A null job is rejected before the base class waits for the pending write.
            throw new ArgumentNullException("asyncResult");
        }

        super.endWrite(asyncResult);
    }
}
