/*
 * Point record of type MOVETOEX that, when rendered, moves the sink's current position to the
 * stored point's x and y.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.PointRecord;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;

import java.awt.Point;

public final class PointPairItem extends PointRecord
{
    public PointPairItem()
    {
    }

    /**
     * Wraps the coordinates in a new Point; for example, (5, 7) renders as moveTo(5, 7).
     */
    public PointPairItem(int x, int y)
    {
        this.point = new Point(x, y);
    }

    @Override
    public int getType()
    {
        return MOVETOEX;
    }

    @Override
    protected void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        out.moveTo(point.x, point.y);
    }
}
