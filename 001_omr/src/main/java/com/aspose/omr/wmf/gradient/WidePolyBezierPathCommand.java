/*
 * A polyline record that reports POLYLINETO as its type. It passes false to PointsRecord and, when
 * played, hands its whole point array to the sink's polylineAll.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.PointsRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * EMR_POLYLINETO: lines from the current point, which moves to the last point.
 */
public final class WidePolyBezierPathCommand extends PointsRecord {

    public WidePolyBezierPathCommand() {
        super(false);
    }

    public WidePolyBezierPathCommand(Point[] points, Rectangle bounds) {
        super(false, points, bounds);
    }

    @Override
    public int getType() {
        return POLYLINETO;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        // This is the same call that PolyBezierPathCommand makes; the two classes differ only in
        // their type code and base flag.
        sink.polylineAll(points);
    }
}
