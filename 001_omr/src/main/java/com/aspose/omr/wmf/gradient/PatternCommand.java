/*
 * A region fill record that pairs a Region with a brush index and reports FILLRGN as its type.
 * When played, it asks the sink to fill the region with that brush.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.RegionBrushRecord;
import com.aspose.omr.header.Region;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * EMR_FILLRGN: fills a region with the brush of the given object index.
 */
public final class PatternCommand extends RegionBrushRecord {

    public PatternCommand() {
        // Both constructors pass 0 to RegionBrushRecord, so a default record and a filled-in one
        // start from the same base state.
        super(0);
    }

    public PatternCommand(Region region, int brushIndex) {
        super(0);
        this.region = region;
        this.brushIndex = brushIndex;
    }

    @Override
    public int getType() {
        return FILLRGN;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        // The brush reaches the sink only as its index; this record holds no brush object of its
        // own.
        sink.fillWithBrush(brushIndex, region);
    }
}
