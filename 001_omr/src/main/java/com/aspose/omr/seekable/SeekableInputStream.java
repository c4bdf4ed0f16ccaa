/*
 * Wraps any InputStream as a read-only, seekable ByteStream by choosing one strategy when it is
 * built. A FileInputStream is moved through its channel. A stream that supports mark is marked at
 * its start and repositioned by reset followed by skip. Any other stream is copied fully into an
 * in-memory buffer. Each method checks the buffered flag first, then whether the source is a
 * FileInputStream, and finally falls back to reset-and-skip. After each move or read, the cached
 * position is refreshed from whichever backing store the chosen strategy uses.
 */
package com.aspose.omr.seekable;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.IoException;
import com.aspose.omr.streams.StreamHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Read-only seekable stream over an {@link InputStream}. File streams are positioned through their channel,
 * streams supporting mark are reset and skipped, all others are copied into memory first.
 */
public class SeekableInputStream extends ByteStream {

    /**
     * Kept for the object's whole life and closed by close(), even in buffered mode where all data
     * has already been copied out of it.
     */
    InputStream source;

    /**
     * Non-null only in copy-to-memory mode; close() checks for null because the other two modes
     * never create it.
     */
    ByteBuffer2 buffer;

    private long position;

    /**
     * Set once in the constructor; when true, every read, seek and length query goes to the buffer
     * and the source is never touched again.
     */
    private boolean buffered;

    public SeekableInputStream(InputStream source) {
        this.source = source;
        // No mark or copy is needed here, because the file channel can be positioned directly.
        if (source instanceof FileInputStream)
            return;
        if (source.markSupported()) {
            // The mark is set at offset 0, so setPosition and seek can reset to the start and then
            // skip forward to any target.
            source.mark(Integer.MAX_VALUE);
        } else {
            buffer = new ByteBuffer2();
            StreamHelper.copyTo(source, buffer);
            // Copying leaves the buffer positioned at its end, so it is rewound to make the first
            // read start at byte 0.
            buffer.setPosition(0);
            buffered = true;
        }
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return true;
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public void close() {
        try {
            if (buffer != null)
                buffer.close();
            source.close();
        } catch (java.io.IOException e) {
            throw new IoException("An I/O error occurs on closing stream", e);
        } finally {
            super.close();
        }
    }

    @Override
    public void flush() {
        throw new FixedSizeException("Stream does not support flush operation.");
    }

    @Override
    public long getLength() {
        if (buffered) {
            return buffer.getLength();
        } else if (source instanceof FileInputStream) {
            try {
                return ((FileInputStream) source).getChannel().size();
            } catch (java.io.IOException e) {
                throw new IoException("An I/O error occurs on getting length of the stream.", e);
            }
        } else {
            try {
                // available() is only an estimate of the bytes readable without blocking, so this
                // length can be smaller than the true one.
                return position + source.available();
            } catch (java.io.IOException e) {
                throw new IoException("An I/O error occurs on getting length of the stream.", e);
            }
        }
    }

    @Override
    public void setLength(long value) {
        throw new FixedSizeException("Stream does not support setLength operation.");
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void setPosition(long value) {
        if (buffered) {
            buffer.setPosition(value);
            // The position is read back from the buffer after the move, rather than copied from
            // value, so the cache always matches what the buffer reports.
            this.position = buffer.getPosition();
        } else if (source instanceof FileInputStream) {
            FileInputStream fileStream = (FileInputStream) source;
            try {
                // FileChannel allows a position past the file size; later reads from there then
                // return end of stream.
                fileStream.getChannel().position(value);
                this.position = fileStream.getChannel().position();
            } catch (java.io.IOException e) {
                throw new IoException("An I/O error occurs on setting position.", e);
            }
        } else {
            try {
                source.reset();
                // If the target lies past the end, the position becomes the bytes actually
                // skipped: for a 10-byte stream, setPosition(15) leaves position at 10.
                this.position = skipBytes(value);
            } catch (java.io.IOException e) {
                throw new IoException("An I/O error occurs on setting position.", e);
            }
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        try {
            int readed;
            if (buffered) {
                readed = this.buffer.read(buffer, offset, count);
                this.position = this.buffer.getPosition();
            } else {
                readed = source.read(buffer, offset, count);
                // InputStream returns -1 at end of stream; this method reports 0 instead, matching
                // the buffered branch's result.
                if (readed < 0)
                    readed = 0;
                // Reading moves the channel, so its position is read back instead of being counted
                // by hand.
                if (source instanceof FileInputStream)
                    this.position = ((FileInputStream) source).getChannel().position();
                else
                    this.position += readed;
            }
            return readed;
        } catch (java.io.IOException e) {
            throw new IoException("An I/O error occurs on reading stream.", e);
        }
    }

    @Override
    public long seek(long offset, int origin) {
        if (buffered) {
            long result = buffer.seek(offset, origin);
            this.position = result;
            return result;
        } else if (source instanceof FileInputStream) {
            FileInputStream fileStream = (FileInputStream) source;
            try {
                switch (origin) {
                    case 0: // from the beginning
                        // Cases 0, 1 and 2 are treated as origins begin, current and end; any
                        // other value leaves the position unchanged.
                        fileStream.getChannel().position(offset);
                        break;
                    case 1: // from the current position
                        long currentPosition = fileStream.getChannel().position();
                        fileStream.getChannel().position(currentPosition + offset);
                        break;
                    case 2: // from the end
                        // For a file of size 100 with offset -10, the channel moves to 90.
                        long length = getLength();
                        fileStream.getChannel().position(length + offset);
                        break;
                    default:
                        break;
                }
                this.position = fileStream.getChannel().position();
                return position;
            } catch (java.io.IOException e) {
                throw new IoException("An I/O error occurs on seeking.", e);
            }
        } else {
            try {
                switch (origin) {
                    // There is no break, so position 0 falls into case 1 and the skip target
                    // becomes just the offset; for example, origin 1 at position 40 with offset
                    // -15 resets and skips 25.
                    case 0: // from the beginning: falls through with the position reset
                        position = 0;
                    case 1: // from the current position
                        source.reset();
                        position = skipBytes(position + offset);
                        break;
                    case 2: // from the end
                        // The length is computed before reset, while position still holds the
                        // current offset that the estimate is built on.
                        long length = getLength();
                        source.reset();
                        position = skipBytes(length + offset);
                        break;
                    default:
                        break;
                }
                return position;
            } catch (java.io.IOException e) {
                throw new IoException("An I/O error occurs on seeking.", e);
            }
        }
    }

    // Reports the position actually reached, which may be short of the request at end of stream.
    private long skipBytes(long value) throws java.io.IOException {
        long skipped = 0;
        // A negative target never enters the loop, so seeking before the start ends at position 0.
        while (skipped < value) {
            long n = source.skip(value - skipped);
            // skip may move fewer bytes than asked; stopping when it moves none prevents an
            // endless loop at end of stream.
            if (n <= 0)
                break;
            skipped += n;
        }
        return skipped;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        throw new FixedSizeException("Stream does not support writing.");
    }

    public InputStream getSource() {
        return source;
    }
}
