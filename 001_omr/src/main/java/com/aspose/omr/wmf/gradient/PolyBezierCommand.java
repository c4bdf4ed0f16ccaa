/*
 * A Bezier record that reports POLYBEZIERTO16 as its type. Both constructors pass true to
 * PointsRecord, as every ...16 record in this package does, whereas the Wide classes pass false.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.PointsRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * EMR_POLYBEZIERTO16: Bezier curves from the current point, 16-bit points.
 */
public final class PolyBezierCommand extends PointsRecord {

    public PolyBezierCommand() {
        super(true);
    }

    public PolyBezierCommand(Point[] points, Rectangle bounds) {
        super(true, points, bounds);
    }

    @Override
    public int getType() {
        return POLYBEZIERTO16;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        // All the points go to the sink in one call; splitting them into curve segments is left to
        // polyBezierAll.
        sink.polyBezierAll(points);
    }
}
