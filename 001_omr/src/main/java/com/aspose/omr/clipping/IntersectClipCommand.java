/*
 * Plays back a rectangle clip record: when rendered, it passes the inherited bounds rectangle and
 * the fixed mode 1 to the sink's combineClip.
 */
package com.aspose.omr.clipping;

import com.aspose.omr.emf.records.RectRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * EMR_INTERSECTCLIPRECT: clips to the rectangle within the clip region.
 */
public final class IntersectClipCommand extends RectRecord {

    @Override
    public int getType() {
        return INTERSECTCLIPRECT;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        sink.combineClip(bounds, 1);
    }
}
