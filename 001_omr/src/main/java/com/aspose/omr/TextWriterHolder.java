package com.aspose.omr;

import com.aspose.omr.bitmap.Bitmap;

public class TextWriterHolder {
    private Bitmap writer;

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

    void setWriter(Bitmap writer) {
        this.writer = writer;
    }

    //----- </Internals>
}
