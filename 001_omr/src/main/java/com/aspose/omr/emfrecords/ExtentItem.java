/*
 * Integer record of type SETBKMODE. Rendering passes the stored value to the sink as the
 * background mode, and IntRecord handles parsing the value.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.IntRecord;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;

public final class ExtentItem extends IntRecord
{
    public ExtentItem()
    {
    }

    /**
     * The mode is kept as given, without any range check.
     */
    public ExtentItem(int value)
    {
        this.value = value;
    }

    @Override
    public int getType()
    {
        return SETBKMODE;
    }

    @Override
    protected void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        out.setBackgroundMode(value);
    }
}
