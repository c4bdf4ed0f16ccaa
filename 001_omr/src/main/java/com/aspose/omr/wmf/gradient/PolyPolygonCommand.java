/*
 * A record holding several polygons, one inner point array per polygon, that reports POLYPOLYGON16
 * as its type. It passes true to PolyPointsRecord and, when played, hands the whole nested array
 * to the sink's polyPolygon.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.PolyPointsRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * EMR_POLYPOLYGON16: several filled and outlined polygons, 16-bit points.
 */
public final class PolyPolygonCommand extends PolyPointsRecord {

    public PolyPolygonCommand() {
        super(true);
    }

    public PolyPolygonCommand(Point[][] points, Rectangle bounds) {
        super(true, points, bounds);
    }

    @Override
    public int getType() {
        return POLYPOLYGON16;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        // WidePolyPolyCurveCommand makes this same call; only its type code and base flag differ
        // from this class.
        sink.polyPolygon(points);
    }
}
