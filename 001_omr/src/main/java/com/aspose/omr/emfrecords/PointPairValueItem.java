/*
 * Point record of type SETBRUSHORGEX whose rendering hands the stored point's coordinates to the
 * sink's setBrushOrigin. Parsing of the point comes from MutablePointRecord.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.MutablePointRecord;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;

import java.awt.Point;

public final class PointPairValueItem extends MutablePointRecord
{
    public PointPairValueItem()
    {
    }

    /**
     * Keeps a reference to the given Point itself, so later changes to that object show up when
     * the record is rendered.
     */
    public PointPairValueItem(Point point)
    {
        this.point = point;
    }

    @Override
    public int getType()
    {
        return SETBRUSHORGEX;
    }

    @Override
    protected void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        out.setBrushOrigin(point.x, point.y);
    }
}
