/*
 * Lets code written against java.io read from a ByteStream: each call forwards to the wrapped
 * stream and maps its end-of-data results to InputStream's, and close closes the wrapped stream
 * too.
 */
package com.aspose.omr.seekable;

import com.aspose.omr.file.ByteStream;

import java.io.InputStream;

/**
 * A {@link ByteStream} seen as a java.io InputStream.
 */
public class ByteStreamInputAdapter extends InputStream {
    private final ByteStream stream;

    public ByteStreamInputAdapter(ByteStream stream) {
        this.stream = stream;
    }

    public ByteStream getByteStream() {
        return stream;
    }

    @Override
    public int read() {
        // Returns whatever readByte gives; InputStream callers expect 0 to 255, or -1 at the end.
        return stream.readByte();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        if (count == 0) {
            return 0;
        }
        int n = stream.read(buffer, offset, count);
        // A read of zero or fewer bytes for a nonzero count is reported as end of stream.
        return n <= 0 ? -1 : n;
    }

    @Override
    public long skip(long n) {
        if (n <= 0) {
            return 0;
        }
        if (stream.canSeek()) {
            // The jump is clamped at the end: length 100, position 90 and n 50 skip only 10.
            long skipped = Math.min(n, Math.max(0, stream.getLength() - stream.getPosition()));
            stream.setPosition(stream.getPosition() + skipped);
            return skipped;
        }
        long skipped = 0;
        // Without seeking, bytes are read and dropped one at a time until n or the end is reached.
        while (skipped < n && stream.readByte() >= 0) {
            skipped++;
        }
        return skipped;
    }

    @Override
    public int available() {
        // Streams that cannot seek report 0, which InputStream allows when the count is unknown.
        return stream.canSeek() ? (int) Math.min(Integer.MAX_VALUE, Math.max(0, stream.getLength() - stream.getPosition())) : 0;
    }

    @Override
    public void close() {
        stream.close();
    }
}
