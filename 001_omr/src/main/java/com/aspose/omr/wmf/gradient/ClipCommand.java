/*
 * A RectRecord that holds only bounds and reports FILLPATH as its type. When played, it asks the
 * sink to fill the current path and then to end it.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.RectRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Rectangle;

/**
 * EMR_FILLPATH: fills the path with the current brush and discards it.
 */
public final class ClipCommand extends RectRecord {

    public ClipCommand() {
    }

    public ClipCommand(Rectangle bounds) {
        // The Rectangle is stored as given, not copied, so later changes to it show in this
        // record.
        this.bounds = bounds;
    }

    @Override
    public int getType() {
        return FILLPATH;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        sink.fillPath();
        // fillPath runs before endPath, so the path is used before it is ended.
        sink.endPath();
    }
}
