/*
 * Hands the record's value to the sink's setLineWidth for each IntValueRecord2. The value goes to
 * the sink rather than its device, unlike the handlers that call device methods.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.IntValueRecord2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for IntValueRecord2 commands.
 */
public class SetLineWidthHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        IntValueRecord2 rec = (IntValueRecord2) record;

        sink.setLineWidth(
                rec.getValue());
    }
}
