/*
 * Passes the index of an IntRecordB record to the sink's setFlatness, once per record; the device
 * and metafile are not touched here.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.IntRecordB;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for IntRecordB commands.
 */
public class SetFlatnessHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        // The cast fails with a ClassCastException if any other record type is handed over.
        IntRecordB rec = (IntRecordB) record;

        sink.setFlatness(
                rec.getIndex());
    }
}
