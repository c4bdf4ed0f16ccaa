package com.aspose.omr.dispatch;

import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.FloatPairRecord2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for FloatPairRecord2 commands.
 */
public class SetMiterHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        FloatPairRecord2 rec = (FloatPairRecord2) record;

        // scaleTransform takes the flag as an int, 1 when enabled and 0 otherwise, after the
        // width and height factors.
        int enabled = rec.isEnabled() ? 1 : 0;

        sink.getDevice().scaleTransform(
                rec.getWidth(),
                rec.getHeight(),
                enabled);
    }
}
