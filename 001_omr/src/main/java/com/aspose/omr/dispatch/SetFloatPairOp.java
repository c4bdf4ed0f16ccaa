/*
 * Copies two record values to the device in two separate calls.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.FloatRecord;
import com.aspose.omr.render.RecordSink;

public class SetFloatPairOp implements CommandHandler {
    @Override
    public void handle(FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final FloatRecord rec = (FloatRecord)record;
        final int count = rec.getCount();
        final float scale = rec.getScale();
        // The count goes through setRepeat first and the scale through setScale second. Each is a
        // plain forward with no conversion or range check.
        sink.getDevice().setRepeat(count);
        sink.getDevice().setScale(scale);
    }
}
