/*
 * Defines the stream contract of this layer: read returns 0 at the end, and the caller checks
 * canRead, canWrite and canSeek before using those operations. Two adapters bridge it with
 * java.io. wrap turns an InputStream into a forward-only stream that counts its position.
 * asInputStream turns any stream back into an InputStream by mapping a 0-byte read to -1.
 * fromStream instead copies everything into a seekable stream.
 */
package com.aspose.omr.internal;

import java.io.IOException;
import java.io.InputStream;

/**
 * A stream of bytes that may be readable, writable and seekable, as the reader and writer classes
 * of this layer use it. wrap and fromStream read a java.io.InputStream through it.
 */
public abstract class CodecFactory {
    /** A stream that holds nothing and drops what is written to it. */
    public static final CodecFactory NULL = new MemoryStream(0) {
        // Writes are dropped. Reads get whatever the empty MemoryStream gives.
        public void write(byte[] buffer, int offset, int count) {
        }
    };

    public abstract int read(byte[] buffer, int offset, int count);

    public abstract void write(byte[] buffer, int offset, int count);

    public abstract boolean canRead();

    public abstract boolean canWrite();

    public abstract boolean canSeek();

    public abstract long getLength();

    public abstract long getPosition();

    /**
     * Moves to the given offset from the start of the stream.
     */
    public abstract void seek(long position);

    public long position() {
        return getPosition();
    }

    public void flush() {
    }

    public void close() {
    }

    /**
     * Reads one byte, or -1 at the end of the stream.
     */
    public int readByte() {
        byte[] one = new byte[1];
        // Masking with 0xFF turns a byte such as 0xFF into 255 rather than -1, so -1 means only
        // the end of the stream.
        return read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
    }

    /**
     * A read-only, forward-only stream over an InputStream; the InputStream is not closed.
     */
    public static CodecFactory wrap(final InputStream input) {
        if (input == null) {
            // Checked at creation so later reads can't fail on a null input.
            throw new ArgumentNullException("input");
        }
        return new CodecFactory() {
            // Counts bytes delivered so far; read is the only thing that moves it.
            private long position;

            public int read(byte[] buffer, int offset, int count) {
                try {
                    int read = input.read(buffer, offset, count);
                    // InputStream signals the end with -1, which becomes this layer's 0. A 0-count
                    // request also returns 0.
                    if (read <= 0) {
                        return 0;
                    }
                    position += read;
                    return read;
                } catch (IOException e) {
                    // The checked IOException is wrapped in an unchecked StreamException so read
                    // keeps the abstract signature.
                    throw new StreamException("exception", e);
                }
            }

            public void write(byte[] buffer, int offset, int count) {
                // The wrapper is read-only.
                throw new NotSupportedException("Stream does not support writing.");
            }

            public boolean canRead() {
                return true;
            }

            public boolean canWrite() {
                return false;
            }

            public boolean canSeek() {
                return false;
            }

            public long getLength() {
                // The length of an InputStream is not known without reading it, so this throws.
                throw new NotSupportedException("Stream does not support seeking.");
            }

            public long getPosition() {
                return position;
            }

            public void seek(long newPosition) {
                // Seeking is refused even to the current position.
                throw new NotSupportedException("Stream does not support seeking.");
            }
        };
    }

    /**
     * A seekable copy of everything the InputStream holds.
     */
    public static CodecFactory fromStream(InputStream input) {
        // Reads the input through StreamUtil.readAll into a stream that can be sought.
        return StreamUtil.readAll(input);
    }

    /**
     * The rest of this stream as a java.io.InputStream.
     */
    public InputStream asInputStream() {
        return new InputStream() {
            public int read() {
                // readByte already gives 0–255 or -1, as InputStream.read() expects.
                return readByte();
            }

            public int read(byte[] buffer, int offset, int count) {
                // InputStream requires 0, not -1, for a 0-length request. Without this check, the
                // mapping below would wrongly report the end.
                if (count == 0) {
                    return 0;
                }
                int read = CodecFactory.this.read(buffer, offset, count);
                // A 0 from this layer means the end, which InputStream reports as -1.
                return read == 0 ? -1 : read;
            }
        };
    }
}
