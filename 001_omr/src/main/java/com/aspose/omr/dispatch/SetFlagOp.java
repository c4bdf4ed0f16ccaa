/*
 * Sends the record's width and height to the device's setExtent.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.FloatPairRecordB;
import com.aspose.omr.render.RecordSink;

public class SetFlagOp implements CommandHandler {
    @Override
    public void handle(FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final FloatPairRecordB rec = (FloatPairRecordB)record;
        // The boolean is passed as an int: 1 when the record is enabled and 0 otherwise.
        final int flag = rec.isEnabled() ? 1 : 0;
        sink.getDevice().setExtent(rec.getWidth(), rec.getHeight(), flag);
    }
}
