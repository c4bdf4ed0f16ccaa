/*
 * Renders a stroke-and-fill record on the sink; its stored layout is the one RectRecord reads and
 * writes.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.emf.records.RectRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * EMR_STROKEANDFILLPATH: fills the path, outlines it with the current pen and discards it.
 */
public final class StrokeAndFillPathCommand extends RectRecord {

    @Override
    public int getType() {
        return STROKEANDFILLPATH;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        // endPath has to come last, since both fillPath and strokePath act on the path it ends.
        sink.fillPath();
        sink.strokePath();
        sink.endPath();
    }
}
