/*
 * Forwards the record's mask byte to the device's setCode.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.ByteMaskRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;

public class SetCodeOp implements CommandHandler {
    @Override
    public void handle(final FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        // The 0xFF mask reads the mask as unsigned, so values above 127 stay positive, for example
        // -128 becomes 128.
        final int val = ((ByteMaskRecord)record).getMask() & 0xFF;
        sink.getDevice().setCode(val);
    }
}
