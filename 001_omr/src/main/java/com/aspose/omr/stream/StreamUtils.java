package com.aspose.omr.stream;

import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.IoException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * Helpers that move bytes between java.io streams and ByteStream buffers in 64 KiB chunks.
 */
public class StreamUtils {

    /**
     * Default buffer size for streams.
     */
    public static final int BUFFER_SIZE = 64 * 1024;

    private static Field bufferField = null;

    /**
     * Reads all bytes available on an InputStream into a ByteBuffer2.
     *
     * @param input The stream to read from.
     * @return A ByteBuffer2 containing the data.
     */
    public static ByteBuffer2 toBuffer(final InputStream input) {
        ByteBuffer2 bb = null;
        // Only a ByteArrayInputStream can be wrapped without copying; any other stream, or a
        // failed attempt, falls back to a copy.
        if (input instanceof ByteArrayInputStream) {
            bb = tryFastBuffer(input);
        }

        if (bb == null) {
            int len;
            try {
                // available() only sizes the initial buffer; the copy below reads to end of stream
                // whatever it returns, including 0 on error.
                len = input.available();
            } catch (IOException ex) {
                len = 0;
                // just continue
            }
            bb = new ByteBuffer2(len);
            copyInto(input, bb);
        }
        return bb;
    }

    /**
     * Tries to use reflection to create a ByteBuffer2 object never copying the
     * internal byte[] array.
     *
     * @param input A ByteArrayInputStream to convert
     * @return A filled ByteBuffer2 object with the remaining data.
     */
    static ByteBuffer2 tryFastBuffer(InputStream input) {
        try {
            String versionString = System.getProperty("java.version");
            if (versionString != null && versionString.length() >= 3) {
                // The third character of the version string decides the path: "1.7.0" gives '7' -
                // '6' = 1 and uses reflection, while "1.8.0" gives 2 and copies. Any character
                // before '8' takes the reflection path.
                char letter = versionString.charAt(2);
                int c = letter - '6';
                if (c < 2) {
                    // In older Java API versions, there is access to the internal array
                    if (bufferField == null) {
                        bufferField = ByteArrayInputStream.class.getDeclaredField("buf");
                        // The private field is looked up once and cached in a static.
                        bufferField.setAccessible(true);
                    }
                    byte[] buf = (byte[]) bufferField.get(input);
                    int avail = input.available();
                    // The remaining bytes end at the stream's count, which may be short of the
                    // end of buf: with a count of 100 and 30 available, reading starts at 70.
                    Field countField = ByteArrayInputStream.class.getDeclaredField("count");
                    countField.setAccessible(true);
                    int pos = countField.getInt(input) - avail;
                    return new ByteBuffer2(buf, pos, avail, true, true);
                }
            }
        } catch (Throwable ex) {
            // Ignore all exceptions, to just continue
        }
        // Any failure, including a refused setAccessible, returns null so the caller copies
        // instead.
        return null;
    }

    /**
     * Copy data from an InputStream to a ByteBuffer2.
     *
     * @param srcStream Source stream.
     * @param dstBuffer Destination buffer.
     */
    public static void copyInto(final InputStream srcStream, final ByteBuffer2 dstBuffer) {
        if (srcStream == null) {
            throw new NullPointerException("srcStream");
        }
        if (dstBuffer == null) {
            throw new NullPointerException("srcStream");
        }
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead;
        // Reads until read returns 0 or -1; each chunk is appended as it arrives.
        while (true) {
            try {
                bytesRead = srcStream.read(buffer, 0, buffer.length);
            } catch (IOException ex) {
                throw new IoException("exception", ex);
            }
            if (bytesRead <= 0) {
                break;
            }
            dstBuffer.write(buffer, 0, bytesRead);
        }
        dstBuffer.setLength(0);
    }

    /**
     * Creates a ByteBuffer2 containing the remaining data from source stream.
     *
     * @param srcStream Source stream to read from.
     * @return A ByteBuffer2 containing the remaining data.
     */
    public static ByteBuffer2 readBuffer(final ByteStream srcStream) {
        if (srcStream == null) {
            throw new NullPointerException("srcStream");
        }
        ByteBuffer2 buffer = new ByteBuffer2();
        byte[] bb = new byte[BUFFER_SIZE];
        int bytesRead;
        while (true) {
            // Stops on a zero or negative count, so an empty source yields an empty buffer.
            bytesRead = srcStream.read(bb, 0, bb.length);
            if (bytesRead <= 0) {
                break;
            }
            buffer.write(bb, 0, bytesRead);
        }
        buffer.setLength(0);
        return buffer;
    }

    /**
     * Copy data from a ByteStream to an OutputStream.
     *
     * @param srcStream Source ByteStream to copy data from.
     * @param dstStream Destination stream.
     */
    public static void writeOut(final ByteStream srcStream, final OutputStream dstStream) {
        // Copies from position 0 of the source.
        writeOutFrom(srcStream, dstStream, 0);
    }

    /**
     * Copy data from a ByteStream to an OutputStream starting from a specified
     * position.
     *
     * @param srcStream Source ByteStream to copy data from.
     * @param dstStream Destination OutputStream.
     * @param position Starting position in the source ByteStream.
     */
    public static void writeOutFrom(final ByteStream srcStream, final OutputStream dstStream,
                                    long position) {
        if (srcStream == null) {
            throw new NullPointerException("srcStream");
        }
        if (dstStream == null) {
            throw new NullPointerException("dstStream");
        }

        long length = srcStream.getPosition();
        srcStream.setLength(position);
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead;
        while (true) {
            bytesRead = srcStream.read(buffer, 0, buffer.length);
            // Only a zero count ends this loop.
            if (bytesRead == 0) {
                break;
            }
            try {
                dstStream.write(buffer, 0, bytesRead);
            } catch (IOException ex) {
                throw new IoException("exception", ex);
            }
        }
        srcStream.setLength(length);
    }

    public static void copyStream(final ByteStream srcStream, final ByteStream dstStream) {
        if (srcStream == null) {
            throw new NullPointerException("srcStream");
        }
        if (dstStream == null) {
            throw new NullPointerException("dstStream");
        }

        long length = srcStream.getPosition();
        srcStream.setLength(0);
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead;
        while (true) {
            bytesRead = srcStream.read(buffer, 0, buffer.length);
            if (bytesRead == 0) {
                break;
            }
            dstStream.write(buffer, 0, bytesRead);
        }
        srcStream.setLength(length);
    }

    public static <T> T readWith(StreamReader<T> reader) {
        return reader.read();
    }

    /**
     * Have the writer write to a new internal buffer. This buffer is then
     * written to the output stream.
     * @param writer The writer.
     */
    public static void writeWith(StreamWriter writer) {
        writer.write();
    }
}
