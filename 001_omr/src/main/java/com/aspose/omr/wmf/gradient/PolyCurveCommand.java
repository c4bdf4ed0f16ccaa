/*
 * A record holding several point series, one inner array per series, that reports POLYPOLYLINE16
 * as its type. It passes true to PolyPointsRecord and, when played, draws all the series through
 * the sink's polylines.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.PolyPointsRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * EMR_POLYPOLYLINE16: several series of connected lines, 16-bit points.
 */
public final class PolyCurveCommand extends PolyPointsRecord {

    public PolyCurveCommand() {
        super(true);
    }

    public PolyCurveCommand(Point[][] points, Rectangle bounds) {
        super(true, points, bounds);
    }

    @Override
    public int getType() {
        return POLYPOLYLINE16;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        // The whole nested array is sent in one call. WidePolyCurveCommand makes the same call and
        // differs only in its type code and base flag.
        sink.polylines(points);
    }
}
