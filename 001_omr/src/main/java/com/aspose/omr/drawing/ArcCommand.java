/*
 * Plays back an open elliptical arc built by the shared arc record and hands it to the sink as a
 * shape, with no line from the current point.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.emf.records.ArcRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.geom.Arc2D;

/**
 * EMR_ARC: an elliptical arc; the current point is not used.
 */
public final class ArcCommand extends ArcRecord {

    @Override
    public int getType() {
        return ARC;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        sink.addShape(createArc(sink, Arc2D.OPEN));
    }
}
