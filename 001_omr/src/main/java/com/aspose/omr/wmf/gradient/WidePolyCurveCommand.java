/*
 * A record holding several point series, one inner array per series, that reports POLYPOLYLINE as
 * its type. It passes false to PolyPointsRecord and, when played, draws all the series through the
 * sink's polylines.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.PolyPointsRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * EMR_POLYPOLYLINE: several series of connected lines.
 */
public final class WidePolyCurveCommand extends PolyPointsRecord {

    public WidePolyCurveCommand() {
        super(false);
    }

    public WidePolyCurveCommand(Point[][] points, Rectangle bounds) {
        super(false, points, bounds);
    }

    @Override
    public int getType() {
        return POLYPOLYLINE;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        // This is the same call that PolyCurveCommand makes; only the type code and base flag
        // differ.
        sink.polylines(points);
    }
}
