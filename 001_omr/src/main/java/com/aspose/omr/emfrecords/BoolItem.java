/*
 * Integer record whose getType reports SETROP2. Rendering forwards the stored value to the sink's
 * setRop2, and the value is read and written through IntRecord.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.IntRecord;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;

public final class BoolItem extends IntRecord
{
    public BoolItem()
    {
    }

    /**
     * Stores the value as given, with no range check.
     */
    public BoolItem(int value)
    {
        this.value = value;
    }

    @Override
    public int getType()
    {
        return SETROP2;
    }

    @Override
    protected void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        out.setRop2(value);
    }
}
