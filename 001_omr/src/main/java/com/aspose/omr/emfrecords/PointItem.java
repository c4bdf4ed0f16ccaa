/*
 * Point record of type SETVIEWPORTORGEX whose rendering sets the sink's viewport origin to the
 * stored point. Parsing of the point comes from MutablePointRecord.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.MutablePointRecord;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;

import java.awt.Point;

/** Point record */
public final class PointItem extends MutablePointRecord
{
    public PointItem()
    {
    }

    /**
     * For example, (10, 20) renders as a viewport origin at x 10, y 20.
     */
    public PointItem(int x,int y)
    {
        this.point = new Point(x, y);
    }

    @Override
    public int getType()
    {
        return SETVIEWPORTORGEX;
    }

    @Override
    protected void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        out.setViewportOrigin(point);
    }
}
