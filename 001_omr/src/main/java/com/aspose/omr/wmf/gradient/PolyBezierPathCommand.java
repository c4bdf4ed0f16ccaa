/*
 * A polyline record that reports POLYLINETO16 as its type. It passes true to PointsRecord and,
 * when played, hands its whole point array to the sink's polylineAll.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.PointsRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * EMR_POLYLINETO16: lines from the current point, 16-bit points.
 */
public final class PolyBezierPathCommand extends PointsRecord {

    public PolyBezierPathCommand() {
        super(true);
    }

    public PolyBezierPathCommand(Point[] points, Rectangle bounds) {
        super(true, points, bounds);
    }

    @Override
    public int getType() {
        return POLYLINETO16;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        // WidePolyBezierPathCommand makes this same sink call; the two classes differ only in
        // their type code and the flag they give PointsRecord.
        sink.polylineAll(points);
    }
}
