/*
 * Passes the record's index to the sink's pushSlot unchanged, with no masking. No device state or
 * object table entry is read or written.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.IntSlotRecord;
import com.aspose.omr.render.RecordSink;

public class PushValueOp implements CommandHandler {
    @Override
    public void handle(FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final IntSlotRecord rec = (IntSlotRecord)record;
        sink.pushSlot(rec.getIndex());
    }
}
