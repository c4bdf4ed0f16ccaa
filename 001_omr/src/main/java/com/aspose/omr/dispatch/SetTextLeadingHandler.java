/*
 * Sets the device's text leading from the record's pulse-width value, once per ValueRangeRecord.
 * The value goes through as read, with no scaling or range check.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.ValueRangeRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for ValueRangeRecord commands.
 */
public class SetTextLeadingHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        ValueRangeRecord rec = (ValueRangeRecord) record;

        sink.getDevice().setTextLeading(
                rec.getPulseWidth());
    }
}
