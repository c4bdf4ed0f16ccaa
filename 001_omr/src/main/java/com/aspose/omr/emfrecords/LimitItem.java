/*
 * Record of type RESTOREDC that carries one four-byte integer. When rendered, it passes the
 * integer to the sink's restoreDc. write and serialize convert the integer from and to bytes at
 * the given offset.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;

import java.io.IOException;

public final class LimitItem extends Record
{
    /**
     * Passed to restoreDc unchanged, so the sink decides what its sign and size mean.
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
        return RESTOREDC;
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
        // The returned offset is four past the input, matching getFlags.
        return offset + 4;
    }

    @Override
    protected void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        out.restoreDc(value);
    }
}
