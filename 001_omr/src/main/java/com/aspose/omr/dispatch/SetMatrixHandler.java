/*
 * Passes the record's index to the sink's selectMatrix, once per IntValueRecord. No value is
 * checked or masked here, so the sink receives the index exactly as the record stores it.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.IntValueRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for IntValueRecord commands.
 */
public class SetMatrixHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        IntValueRecord rec = (IntValueRecord) record;

        sink.selectMatrix(
                rec.getIndex());
    }
}
