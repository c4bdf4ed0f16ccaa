/*
 * Saves by letting the subclass write into a MemoryStream through serializeTo and then copying it
 * to the output. The MemoryStream is closed and the output reference dropped afterwards, even on
 * failure.
 */
package com.aspose.omr.internal;

import java.io.OutputStream;

public abstract class StreamSaver {
    private OutputStream output;

    public abstract void serializeTo(CodecFactory codecFactory);

    public StreamSaver(OutputStream output) {
        this.output = output;
    }

    public void save() {
        MemoryStream s = new MemoryStream();
        try {
            serializeTo(s);
            StreamUtil.writeTo(s, this.output);
        } finally {
            s.close();
            this.output = null;
        }
    }
}
