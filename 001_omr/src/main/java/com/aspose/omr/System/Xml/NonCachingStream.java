/*
 * Copies a ByteStream whole into memory in 8 KB chunks and serves it as a ByteBuffer2; the finally
 * closes the stream even when reading throws.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.net.HeaderCollection;

import java.io.ByteArrayOutputStream;

/**
 * A response read whole into memory, so that its connection is closed at once; of the
 * response, only the body is kept.
 */
class NonCachingStream extends ByteBuffer2
{
    NonCachingStream(HeaderCollection headers, ByteStream stream)
    {
        super(readAll(stream), false);
    }

    private static byte[] readAll(ByteStream stream)
    {
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reading stops at the first call that returns no bytes.
            while ((n = stream.read(buffer, 0, buffer.length)) > 0)
                out.write(buffer, 0, n);
            return out.toByteArray();
        }
        finally
        {
            stream.close();
        }
    }
}
