/*
 * Integer record of type SETTEXTALIGN. Rendering hands the stored value to the sink's
 * setTextAlign, and parsing and serialization are inherited from IntRecord.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.IntRecord;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;

public final class LongItem extends IntRecord
{
    public LongItem()
    {
    }

    /**
     * Keeps the alignment value exactly as given.
     */
    public LongItem(int value)
    {
        this.value = value;
    }

    @Override
    public int getType()
    {
        return SETTEXTALIGN;
    }

    @Override
    protected void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        out.setTextAlign(value);
    }
}
