/*
 * Reads one byte from the record and passes it to the device's setIndex as a shifted index.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.ByteIndexRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;

public class SetIndexOp implements CommandHandler {
    @Override
    public void handle(FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final ByteIndexRecord rec = (ByteIndexRecord)record;
        // Subtracting one maps a one-based byte to zero-based. A stored 1 gives 0, a stored 0
        // gives -1, and the full range is -1..254.
        final int index = (rec.getByteValue() & 0xFF) - 1;
        sink.getDevice().setIndex(index);
    }
}
