/*
 * Plays back a clip offset record: the inherited point holds the x and y shift, and rendering
 * passes both, in that order, to the sink's translateRegion.
 */
package com.aspose.omr.clipping;

import com.aspose.omr.emf.records.PointRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * EMR_OFFSETCLIPRGN: moves the clip region by the given offset.
 */
public final class OffsetClipCommand extends PointRecord {

    @Override
    public int getType() {
        return OFFSETCLIPRGN;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        sink.translateRegion(point.x, point.y);
    }
}
