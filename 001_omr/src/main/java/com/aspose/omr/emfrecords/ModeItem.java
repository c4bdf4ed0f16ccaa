/*
 * Record of type SETARCDIRECTION that stores one four-byte integer. write reads the integer,
 * serialize writes it back and returns the offset four bytes on, and rendering passes it to the
 * sink's setArcDirection.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;

import java.io.IOException;

public final class ModeItem extends Record
{
    static final int MODE_ONE = 1;

    static final int MODE_TWO = 2;

    /**
     * Zero until write runs, because no constructor sets it.
     */
    int value;

    @Override
    public void write(byte[] data, int offset, int length) throws WmfException, IOException
    {
        this.value = ByteUtils.readInt(data, offset);
    }

    @Override
    public int getType()
    {
        return SETARCDIRECTION;
    }

    @Override
    public int getFlags()
    {
        return 4;
    }

    @Override
    public int serialize(byte[] dest, int offset)
    {
        ByteUtils.writeInt(dest, offset, value);
        return offset + 4;
    }

    @Override
    protected void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        // Any integer read is forwarded as is, so values other than 1 or 2 reach the sink
        // unchanged.
        out.setArcDirection(value);
    }
}
