/*
 * A connected-line record that reports POLYLINE16 as its type. It passes true to PointsRecord and,
 * when played, hands its point array to the sink's polyline.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.PointsRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * EMR_POLYLINE16: connected lines, 16-bit points.
 */
public final class PolylineCommand extends PointsRecord {

    public PolylineCommand() {
        super(true);
    }

    public PolylineCommand(Point[] points, Rectangle bounds) {
        super(true, points, bounds);
    }

    @Override
    public int getType() {
        return POLYLINE16;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        // WidePolylineCommand makes this same call and differs only in its type code and base
        // flag.
        sink.polyline(points);
    }
}
