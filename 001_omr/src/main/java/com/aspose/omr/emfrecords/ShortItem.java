/*
 * Integer record of type SETMAPMODE whose rendering passes the inherited value to the sink's
 * setMapMode. It has only a no-argument constructor, so write supplies the value.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.IntRecord;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;

public final class ShortItem extends IntRecord
{
    @Override
    public int getType()
    {
        return SETMAPMODE;
    }

    @Override
    protected void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        out.setMapMode(value);
    }
}
