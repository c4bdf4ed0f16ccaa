/*
 * Sets the device's line join from a shifted-byte record, mapping two cases onto 4.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.ShiftedByteRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for ShiftedByteRecord commands.
 * A set flag or the value 5 are applied as 4.
 */
public class SetLineJoinHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        ShiftedByteRecord rec = (ShiftedByteRecord) record;

        // Flag A takes priority over the byte: with it set, 4 is used whatever the byte holds.
        // With it clear, 5 also becomes 4, and every other byte, 4 included, goes through
        // unchanged; for example, 2 sets 2 and 5 sets 4.
        if (rec.isFlagA()) {
            sink.getDevice().setLineJoin(4);
        } else if (rec.getByteValue() == 5) {
            sink.getDevice().setLineJoin(4);
        } else {
            sink.getDevice().setLineJoin(rec.getByteValue());
        }
    }
}
