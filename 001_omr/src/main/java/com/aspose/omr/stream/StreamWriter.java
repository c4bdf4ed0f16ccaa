/*
 * Lets the subclass fill an in-memory buffer through writeTo, then copies that buffer to the
 * output stream. The buffer is closed and the stream reference is dropped, so each instance writes
 * only once.
 */
package com.aspose.omr.stream;

import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;

import java.io.OutputStream;

public abstract class StreamWriter {
    private OutputStream output;

    public StreamWriter(OutputStream output) {
        this.output = output;
    }

    protected abstract void writeTo(ByteStream buffer);

    public void write() {
        ByteBuffer2 outputBuffer = new ByteBuffer2();
        try {
            writeTo(outputBuffer);
            StreamUtils.writeOut(outputBuffer, output);
        } finally {
            outputBuffer.close();
            output = null;
        }
    }
}
