/*
 * Rotates the device transform by the record's width value, once per record, and passes the
 * enabled flag as 1 or 0.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FloatValueRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for FloatValueRecord commands.
 */
public class SetLineCapHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        FloatValueRecord rec = (FloatValueRecord) record;

        // The device call takes the flag as an int, so true becomes 1 and false becomes 0.
        int enabled = rec.isEnabled() ? 1 : 0;

        sink.getDevice().rotateTransform(
                rec.getWidth(),
                enabled);
    }
}
