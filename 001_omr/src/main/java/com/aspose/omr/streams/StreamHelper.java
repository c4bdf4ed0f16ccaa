/*
 * Pumps bytes from an InputStream to a ByteStream in 8 KB chunks, turning IOException into
 * IoException.
 */
package com.aspose.omr.streams;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.IoException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Copying between streams.
 */
public final class StreamHelper {
    private StreamHelper() {
    }

    /**
     * Copies what is left of source into target, from target's position on.
     */
    public static void copyTo(InputStream source, ByteStream target) {
        byte[] buffer = new byte[8192];
        try {
            int n;
            // read blocks until data arrives; -1 at the end stops the loop, and source is neither
            // closed nor rewound.
            while ((n = source.read(buffer, 0, buffer.length)) > 0) {
                target.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IoException(e.getMessage(), e);
        }
    }
}
