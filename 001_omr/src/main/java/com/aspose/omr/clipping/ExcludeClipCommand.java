/*
 * Reports its record type and, when rendered, passes the rectangle that RectRecord holds to the
 * sink's clip combining, with mode 4.
 */
package com.aspose.omr.clipping;

import com.aspose.omr.emf.records.RectRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * EMR_EXCLUDECLIPRECT: takes the rectangle out of the clip region.
 */
public final class ExcludeClipCommand extends RectRecord {

    @Override
    public int getType() {
        return EXCLUDECLIPRECT;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        // The file and index arguments play no part; only the bounds and the fixed mode reach the
        // sink.
        sink.combineClip(bounds, 4);
    }
}
