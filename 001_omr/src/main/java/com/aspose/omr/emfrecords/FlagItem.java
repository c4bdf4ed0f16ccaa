/*
 * Record with no payload, typed SAVEDC, whose rendering asks the sink to save its current drawing
 * state. The matching restoreDc call is made by LimitItem.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.EmptyRecord;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;

public final class FlagItem extends EmptyRecord
{
    @Override
    public int getType()
    {
        return SAVEDC;
    }

    @Override
    protected void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        out.saveDc();
    }
}
