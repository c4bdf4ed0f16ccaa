/*
 * Forwards the record's code byte to the device's setHandle as an int.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.ByteFieldRecord2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;

public class SetHandleOp implements CommandHandler {
    @Override
    public void handle(FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final ByteFieldRecord2 rec = (ByteFieldRecord2)record;
        // The mask reads the byte as unsigned 0..255, so -1 in the record becomes 255.
        final int code = rec.getCode() & 0xFF;
        sink.getDevice().setHandle(code);
    }
}
