/*
 * A RectRecord that holds only bounds and reports STROKEPATH as its type. When played, it asks the
 * sink to stroke the current path and then to end it.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.RectRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Rectangle;

/**
 * EMR_STROKEPATH: outlines the path with the current pen and discards it.
 */
public final class ResetClipCommand extends RectRecord {

    public ResetClipCommand() {
    }

    public ResetClipCommand(Rectangle bounds) {
        // The Rectangle is stored as given, not copied.
        this.bounds = bounds;
    }

    @Override
    public int getType() {
        return STROKEPATH;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        sink.strokePath();
        // strokePath runs before endPath, so the path is drawn before it is ended.
        sink.endPath();
    }
}
