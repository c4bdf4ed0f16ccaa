/*
 * Wraps a RandomAccessFile and maps FileMode and FileAccess codes onto it. The constructor checks
 * the existence rules, opens the file read-only or read-write, then truncates it or moves to its
 * end. Every later call goes straight to that file, and checked IOExceptions are rethrown as
 * StreamException. The position is the file pointer, shared by reads, writes and seeks.
 */
package com.aspose.omr.internal;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A stream over a file. The mode is a FileMode (1 CreateNew, 2 Create, 3 Open, 4 OpenOrCreate,
 * 5 Truncate, 6 Append) and the access a FileAccess (1 Read, 2 Write, 3 ReadWrite).
 */
public class FileStream extends CodecFactory {
    private final RandomAccessFile file;
    private final int access;

    public FileStream(String path, int mode, int access) throws FileNotFoundException {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        java.io.File f = new java.io.File(path);
        // CreateNew refuses an existing file, and Open and Truncate refuse a missing one; the
        // other modes let RandomAccessFile create the file when it is opened read-write.
        if (mode == 1 && f.exists()) {
            throw new ArgumentException("The file '" + path + "' already exists.");
        }
        if ((mode == 3 || mode == 5) && !f.exists()) {
            throw new FileNotFoundException("Could not find file '" + path + "'.");
        }
        this.access = access;
        // Only the Write bit picks the mode: access 2 or 3 gives "rw", and access 1 gives "r".
        this.file = new RandomAccessFile(f, (access & 2) != 0 ? "rw" : "r");
        try {
            if (mode == 2 || mode == 5) {
                file.setLength(0);
            } else if (mode == 6) {
                // Append starts at the current end, but seek can still move the pointer back
                // before a write.
                file.seek(file.length());
            }
        } catch (IOException e) {
            throw new StreamException("exception", e);
        }
    }

    public int read(byte[] buffer, int offset, int count) {
        try {
            int read = file.read(buffer, offset, count);
            // RandomAccessFile reports end of file as -1; this maps it to 0, so callers stop on a
            // zero count.
            return read < 0 ? 0 : read;
        } catch (IOException e) {
            throw new StreamException("exception", e);
        }
    }

    public void write(byte[] buffer, int offset, int count) {
        // Refuses before touching the file when the Write bit of access is clear.
        if (!canWrite()) {
            throw new NotSupportedException("Stream does not support writing.");
        }
        try {
            file.write(buffer, offset, count);
        } catch (IOException e) {
            throw new StreamException("exception", e);
        }
    }

    public boolean canRead() {
        return (access & 1) != 0;
    }

    public boolean canWrite() {
        return (access & 2) != 0;
    }

    public boolean canSeek() {
        return true;
    }

    public long getLength() {
        try {
            return file.length();
        } catch (IOException e) {
            throw new StreamException("exception", e);
        }
    }

    public long getPosition() {
        try {
            return file.getFilePointer();
        } catch (IOException e) {
            throw new StreamException("exception", e);
        }
    }

    public void seek(long position) {
        try {
            file.seek(position);
        } catch (IOException e) {
            throw new StreamException("exception", e);
        }
    }

    public void close() {
        try {
            file.close();
        } catch (IOException e) {
            throw new StreamException("exception", e);
        }
    }
}
