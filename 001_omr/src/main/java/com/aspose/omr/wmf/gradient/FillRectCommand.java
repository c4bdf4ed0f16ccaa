/*
 * A RectRecord that reports RECTANGLE as its type. When played, it sends its bounds to the sink
 * twice: first as a filled shape, then as an added shape.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.RectRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Rectangle;

/**
 * EMR_RECTANGLE: a filled and outlined rectangle.
 */
public final class FillRectCommand extends RectRecord {

    public FillRectCommand() {
    }

    public FillRectCommand(Rectangle bounds) {
        // The Rectangle is stored as given, not copied, so later changes to it show in this
        // record.
        this.bounds = bounds;
    }

    @Override
    public int getType() {
        return RECTANGLE;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        sink.fillPathShape(bounds);
        // Both sink calls get the same bounds object, and the fill is sent first.
        sink.addShape(bounds);
    }
}
