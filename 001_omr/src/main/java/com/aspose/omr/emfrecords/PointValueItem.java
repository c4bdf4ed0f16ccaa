/*
 * Point record of type SETWINDOWORGEX whose rendering sets the sink's window origin to the stored
 * point, which is read through MutablePointRecord.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.MutablePointRecord;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;

import java.awt.Point;

public final class PointValueItem extends MutablePointRecord
{
    public PointValueItem()
    {
    }

    /**
     * Builds the origin directly; for example, (0, 100) renders as a window origin at x 0, y 100.
     */
    public PointValueItem(int x, int y)
    {
        this.point = new Point(x, y);
    }

    @Override
    public int getType()
    {
        return SETWINDOWORGEX;
    }

    @Override
    protected void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        out.setWindowOrigin(point);
    }
}
