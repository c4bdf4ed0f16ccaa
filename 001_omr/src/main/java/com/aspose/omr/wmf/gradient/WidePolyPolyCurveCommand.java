/*
 * A record holding several polygons, one inner point array per polygon, that reports POLYPOLYGON
 * as its type. It passes false to PolyPointsRecord and, when played, hands the nested array to the
 * sink's polyPolygon.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.PolyPointsRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * EMR_POLYPOLYGON: several filled and outlined polygons.
 */
public final class WidePolyPolyCurveCommand extends PolyPointsRecord {

    public WidePolyPolyCurveCommand() {
        super(false);
    }

    public WidePolyPolyCurveCommand(Point[][] points, Rectangle bounds) {
        super(false, points, bounds);
    }

    @Override
    public int getType() {
        return POLYPOLYGON;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        // PolyPolygonCommand plays back the same way; only its type code and base flag differ.
        sink.polyPolygon(points);
    }
}
