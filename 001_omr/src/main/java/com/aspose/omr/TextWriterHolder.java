package com.aspose.omr;

import com.aspose.omr.file.TextWriter;

public class TextWriterHolder {
    private TextWriter writer;

    //----- <Methods>

    /**
     * Writes the specified string to the underlying writer.
     */
    public void write(String str) {
        // The writer starts null, so calling this before setWriter throws NullPointerException.
        writer.write(str);
    }

    //----- </Methods>

    //----- <Internals>

    void setWriter(TextWriter writer) {
        this.writer = writer;
    }

    //----- </Internals>
}
