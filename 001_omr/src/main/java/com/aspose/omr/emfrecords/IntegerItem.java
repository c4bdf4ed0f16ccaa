/*
 * Integer record of type SETPOLYFILLMODE. On render, the inherited value goes to the sink's
 * setPolyFillMode, while reading and writing come from IntRecord.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.IntRecord;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;

/** Integer record */
public final class IntegerItem extends IntRecord
{
    public IntegerItem()
    {
    }

    /**
     * Stores the fill mode as given, with no range check.
     */
    public IntegerItem(int value)
    {
        this.value = value;
    }

    @Override
    public int getType()
    {
        return SETPOLYFILLMODE;
    }

    @Override
    protected void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        out.setPolyFillMode(value);
    }
}
