/*
 * Plays back a poly-Bezier record by passing the point list the base record has read straight to
 * the sink's polyBezier.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.emf.records.PointsRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * EMR_POLYBEZIER: Bezier curves starting at the first point.
 */
public final class BezierCommand extends PointsRecord {

    public BezierCommand() {
        super(false);
    }

    @Override
    public int getType() {
        return POLYBEZIER;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        sink.polyBezier(points);
    }
}
