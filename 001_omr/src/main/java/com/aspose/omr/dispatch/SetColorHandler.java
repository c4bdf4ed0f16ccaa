package com.aspose.omr.dispatch;

import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.PointRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for PointRecord commands.
 */
public class SetColorHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        PointRecord rec = (PointRecord) record;

        // The clip is moved relative to where it is, not set; two records of (5, 0) shift it by
        // 10.
        sink.getDevice().translateClip(
                        rec.getX(),
                        rec.getY());
    }
}
