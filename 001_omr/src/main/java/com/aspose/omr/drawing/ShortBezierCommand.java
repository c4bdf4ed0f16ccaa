/*
 * Reads a Bezier record with 16-bit points through PointsRecord and renders its point list with
 * the sink's polyBezier.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.emf.records.PointsRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * EMR_POLYBEZIER16: Bezier curves starting at the first point, 16-bit points.
 */
public final class ShortBezierCommand extends PointsRecord {

    public ShortBezierCommand() {
        // true selects 4-byte points, two 16-bit coordinates each.
        super(true);
    }

    @Override
    public int getType() {
        return POLYBEZIER16;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        sink.polyBezier(points);
    }
}
