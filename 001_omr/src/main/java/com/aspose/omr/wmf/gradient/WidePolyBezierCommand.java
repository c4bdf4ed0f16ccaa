/*
 * A Bezier record that reports POLYBEZIERTO as its type. Both constructors pass false to
 * PointsRecord, unlike the ...16 classes, which pass true.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.PointsRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * EMR_POLYBEZIERTO: Bezier curves from the current point, which moves to the last point.
 */
public final class WidePolyBezierCommand extends PointsRecord {

    public WidePolyBezierCommand() {
        super(false);
    }

    public WidePolyBezierCommand(Point[] points, Rectangle bounds) {
        super(false, points, bounds);
    }

    @Override
    public int getType() {
        return POLYBEZIERTO;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        // Playback matches PolyBezierCommand exactly: all the points go to polyBezierAll in one
        // call. Only the base flag and the type code set the two classes apart.
        sink.polyBezierAll(points);
    }
}
