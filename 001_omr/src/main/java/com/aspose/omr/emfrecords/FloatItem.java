/*
 * Record of type SETMITERLIMIT that holds one four-byte integer. write reads the integer,
 * serialize writes it back, and rendering passes it to the sink as a float miter limit.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;

import java.io.IOException;

/** Float record */
public final class FloatItem extends Record
{
    /**
     * Stored as an integer; only rendering converts it to a float.
     */
    int value;

    public FloatItem() {
    }

    public FloatItem(int value) {
        this.value = value;
    }

    @Override
    public void write(byte[] data, int offset, int length) throws WmfException, IOException
    {
        this.value = ByteUtils.readInt(data, offset);
    }

    @Override
    public int getType()
    {
        return SETMITERLIMIT;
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
        // Returns the offset after the four bytes, matching the count getFlags reports.
        return offset + 4;
    }

    @Override
    protected void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        // The cast keeps the integer's value; for example, 10 becomes 10.0f, and no fractional
        // part is ever read.
        out.setMiterLimit((float)value);
    }
}
