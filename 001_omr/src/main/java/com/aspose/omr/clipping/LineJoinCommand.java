/*
 * Plays back a clip-path record whose single int value is the combine mode, which rendering passes
 * unchanged to the sink's combinePath.
 */
package com.aspose.omr.clipping;

import com.aspose.omr.emf.records.IntRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * EMR_SELECTCLIPPATH: combines the path with the clip region in the given mode (1 and, 2 or,
 * 3 xor, 4 diff, 5 copy).
 */
public final class LineJoinCommand extends IntRecord {

    public LineJoinCommand() {
    }

    /**
     * The mode goes into the inherited value field. Rendering reads that field, so a record built
     * here renders with this mode.
     */
    public LineJoinCommand(int mode) {
        this.value = mode;
    }

    @Override
    public int getType() {
        return SELECTCLIPPATH;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        sink.combinePath(value);
    }
}
