/*
 * Plays back an arc-to record: an open arc from the shared arc record, joined to the current point
 * by a straight line.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.emf.records.ArcRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;

/**
 * EMR_ARCTO: a line from the current point to the arc start, then the arc; the current point moves to the arc end.
 */
public final class ArcToCommand extends ArcRecord {

    @Override
    public int getType() {
        return ARCTO;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        Arc2D arc = createArc(sink, Arc2D.OPEN);
        Point2D from = arc.getStartPoint();
        // Rounded because strokeLine takes whole coordinates; the line runs from the sink's
        // current point to the arc start before the arc is traced.
        sink.strokeLine((int) Math.round(from.getX()), (int) Math.round(from.getY()));
        sink.traceShape(arc);
    }
}
