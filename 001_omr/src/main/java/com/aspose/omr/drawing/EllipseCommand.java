/*
 * Plays back an ellipse record: an Ellipse2D fitted to the record's bounding box is filled first,
 * and then the same shape is passed to addShape for its outline.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.emf.records.RectRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/**
 * EMR_ELLIPSE: a filled and outlined ellipse inside the box.
 */
public final class EllipseCommand extends RectRecord {

    @Override
    public int getType() {
        return ELLIPSE;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        Shape shape = new Ellipse2D.Double(bounds.x, bounds.y, bounds.width, bounds.height);
        sink.fillPathShape(shape);
        sink.addShape(shape);
    }
}
