/*
 * Keeps its own logical position: seek moves only that field, and the file pointer is set just
 * before each physical read or write. When a read falls outside the bytes held in the buffer, it
 * refills the buffer from the position. Writes and setLength go straight to the file and empty the
 * buffer so later reads never return stale bytes. setReadOnly blocks writes in this class even
 * when the file was opened with "rw".
 */
package com.aspose.omr.seekable;

import com.aspose.omr.file.IoException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A file read and written at any position. Reads go through a read-ahead buffer, which a write,
 * a seek or a change of length drops.
 */
public class SeekableFile {
    private static final int DEFAULT_BUFFER_SIZE = 4096;

    private final RandomAccessFile file;
    private final byte[] buffer;
    /**
     * File offset of buffer[0], and how many bytes of the buffer are valid.
     */
    private long bufferStart;
    private int bufferCount;
    /**
     * Logical offset of the next read or write; it may lie past the end of the file, where reads
     * return -1.
     */
    private long position;
    private boolean readOnly;
    private boolean closed;

    public SeekableFile(String path, String mode) {
        this(new File(path), mode);
    }

    public SeekableFile(File file, String mode) {
        this(file, mode, DEFAULT_BUFFER_SIZE);
    }

    /**
     * mode is "r" for reading or "rw" for reading and writing, as for RandomAccessFile.
     */
    public SeekableFile(File file, String mode, int bufferSize) {
        try {
            this.file = new RandomAccessFile(file, mode);
        } catch (IOException e) {
            throw new IoException("Cannot open file '" + file.getPath() + "': " + e.getMessage(), e);
        }
        // A size below 1 is raised to 1, so fillBuffer always asks for at least one byte.
        buffer = new byte[Math.max(bufferSize, 1)];
    }

    public void setReadOnly(boolean value) {
        readOnly = value;
    }

    public boolean isClosed() {
        return closed;
    }

    public long getPosition() {
        return position;
    }

    public long getLength() {
        try {
            return file.length();
        } catch (IOException e) {
            throw new IoException(e.getMessage(), e);
        }
    }

    public void setLength(long value) {
        checkWritable();
        try {
            file.setLength(value);
        } catch (IOException e) {
            throw new IoException(e.getMessage(), e);
        }
        bufferCount = 0;
        // Shrinking pulls the position back to the new end: position 500 and setLength(200) leave
        // it at 200. Growing leaves it where it was.
        position = Math.min(position, value);
    }

    public void seek(long value) {
        // No check and no file access here; a negative value fails only at the next read or write,
        // when RandomAccessFile.seek throws and the error comes back as IoException.
        position = value;
    }

    /**
     * Reads count bytes at the position, fewer only at the end of the file; returns -1 there.
     */
    public int read(byte[] array, int offset, int count) {
        int total = 0;
        while (total < count) {
            // Each pass copies what remains of the buffer, refilling it at the position when
            // needed. With a 4096-byte buffer loaded from 0 and position 4000, one pass copies 96
            // bytes and the next refills at 4096.
            if (!buffered(position)) {
                fillBuffer();
                if (bufferCount == 0) {
                    // Reaching the end mid-request returns the bytes copied so far; -1 comes back
                    // only when none were copied.
                    return total == 0 ? -1 : total;
                }
            }
            int start = (int) (position - bufferStart);
            int n = Math.min(count - total, bufferCount - start);
            System.arraycopy(buffer, start, array, offset + total, n);
            position += n;
            total += n;
        }
        return total;
    }

    /**
     * The byte at the position, 0 to 255, or -1 at the end of the file.
     */
    public int readByte() {
        if (!buffered(position)) {
            fillBuffer();
            if (bufferCount == 0) {
                return -1;
            }
        }
        // Masking with 0xff maps signed bytes to 0 to 255, which leaves -1 free to mean end of
        // file.
        return buffer[(int) (position++ - bufferStart)] & 0xff;
    }

    private boolean buffered(long offset) {
        return offset >= bufferStart && offset < bufferStart + bufferCount;
    }

    private void fillBuffer() {
        try {
            file.seek(position);
            // RandomAccessFile.read returns -1 at end of file; clamping to 0 makes an empty buffer
            // the end-of-file sign that read and readByte test.
            int n = file.read(buffer, 0, buffer.length);
            bufferStart = position;
            bufferCount = Math.max(n, 0);
        } catch (IOException e) {
            throw new IoException(e.getMessage(), e);
        }
    }

    public void write(byte[] array, int offset, int count) {
        checkWritable();
        try {
            file.seek(position);
            file.write(array, offset, count);
        } catch (IOException e) {
            throw new IoException(e.getMessage(), e);
        }
        // The written range may overlap bytes the buffer holds, so the whole buffer is dropped.
        bufferCount = 0;
        position += count;
    }

    public void write(byte value) {
        write(new byte[]{value}, 0, 1);
    }

    private void checkWritable() {
        if (readOnly) {
            throw new IoException("The file is open for reading only.");
        }
    }

    /**
     * Writes go straight to the file, so nothing is held back here.
     */
    public void flush() {
    }

    public void close() {
        if (closed) {
            return;
        }
        // Set before file.close, so a second call returns at once even if the first one threw.
        closed = true;
        try {
            file.close();
        } catch (IOException e) {
            throw new IoException(e.getMessage(), e);
        }
    }
}
