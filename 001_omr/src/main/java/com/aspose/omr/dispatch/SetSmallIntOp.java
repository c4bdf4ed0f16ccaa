/*
 * Forwards the record's tag byte to the device's setSmallInt as an int.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.ByteTagRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;

public class SetSmallIntOp implements CommandHandler {
    @Override
    public void handle(final FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final ByteTagRecord rec = (ByteTagRecord)record;
        // The 0xFF mask keeps the value in 0..255, so -1 in the record arrives as 255.
        final int val = rec.getTag() & 0xFF;
        sink.getDevice().setSmallInt(val);
    }
}
