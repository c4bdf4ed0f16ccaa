/*
 * Plays back a pie: the shared arc record builds an Arc2D closed by lines to the centre, and the
 * same shape is filled first and then passed to addShape for its outline.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.emf.records.ArcRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.geom.Arc2D;

/**
 * EMR_PIE: an arc closed through the centre, filled and outlined.
 */
public final class PieCommand extends ArcRecord {

    @Override
    public int getType() {
        return PIE;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        Arc2D arc = createArc(sink, Arc2D.PIE);
        sink.fillPathShape(arc);
        sink.addShape(arc);
    }
}
