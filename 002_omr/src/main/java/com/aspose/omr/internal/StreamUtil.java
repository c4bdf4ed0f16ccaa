/*
 * Copies data between java.io streams and CodecFactory streams in 64 KB blocks, wrapping
 * IOException in StreamException. readAll drains an InputStream into a MemoryStream rewound to the
 * start, writeTo copies a CodecFactory from a given offset to an OutputStream, and save calls
 * StreamSaver.save.
 */
package com.aspose.omr.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {
    public static MemoryStream readAll(InputStream srcStream) {
        if (srcStream == null) {
            throw new NullPointerException("srcStream");
        }
        MemoryStream dstStream = new MemoryStream();
        byte[] buffer = new byte[65536];
        while (true) {
            int read;
            try {
                read = srcStream.read(buffer, 0, buffer.length);
            } catch (IOException ex) {
                throw new StreamException("exception", ex);
            }
            // A read of 0 or -1 ends the copy, and the result is rewound so it can be read from
            // the start.
            if (read > 0) {
                dstStream.write(buffer, 0, read);
            } else {
                dstStream.seek(0L);
                return dstStream;
            }
        }
    }

    public static void writeTo(CodecFactory srcStream, OutputStream dstStream) {
        writeTo(srcStream, dstStream, 0L);
    }

    public static void writeTo(CodecFactory srcStream, OutputStream dstStream, long srcOffset) {
        if (srcStream == null) {
            throw new NullPointerException("srcStream");
        }
        if (dstStream == null) {
            throw new NullPointerException("dstStream");
        }
        // The source position is saved and put back on normal return. For example, at position 100
        // with srcOffset 0, everything from 0 is written and the position is 100 again.
        long currentSrcStreamPosition = srcStream.position();
        srcStream.seek(srcOffset);
        byte[] buffer = new byte[65536];
        while (true) {
            int read = srcStream.read(buffer, 0, buffer.length);
            // Copying stops at the first read that returns 0.
            if (read != 0) {
                try {
                    dstStream.write(buffer, 0, read);
                } catch (IOException ex) {
                    throw new StreamException("exception", ex);
                }
            } else {
                srcStream.seek(currentSrcStreamPosition);
                return;
            }
        }
    }

    public static void save(StreamSaver component) {
        component.save();
    }
}
