/*
 * A connected-line record that reports POLYLINE as its type. It passes false to PointsRecord and,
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
 * EMR_POLYLINE: connected lines.
 */
public final class WidePolylineCommand extends PointsRecord {

    public WidePolylineCommand() {
        super(false);
    }

    public WidePolylineCommand(Point[] points, Rectangle bounds) {
        super(false, points, bounds);
    }

    @Override
    public int getType() {
        return POLYLINE;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        // This is the same call that PolylineCommand makes; only the type code and base flag
        // differ.
        sink.polyline(points);
    }
}
