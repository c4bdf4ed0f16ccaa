/*
 * A single-polygon record that reports POLYGON as its type. It passes false to PointsRecord and,
 * when played, hands its point array to the sink's fillPolygon.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.PointsRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * EMR_POLYGON: a filled and outlined polygon.
 */
public final class WidePolygonCommand extends PointsRecord {

    public WidePolygonCommand() {
        super(false);
    }

    public WidePolygonCommand(Point[] points, Rectangle bounds) {
        super(false, points, bounds);
    }

    @Override
    public int getType() {
        return POLYGON;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        // This is the same call that PolygonCommand makes; only the type code and base flag
        // differ.
        sink.fillPolygon(points);
    }
}
