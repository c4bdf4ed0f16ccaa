/*
 * Plays back a paint-region record by filling the shape its bounded base record holds in payload,
 * with no outline drawn.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.emf.records.BoundedRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * EMR_PAINTRGN: fills a region with the current brush.
 */
public final class PaintRegionCommand extends BoundedRecord {

    @Override
    public int getType() {
        return PAINTRGN;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        sink.fillPathShape(payload);
    }
}
