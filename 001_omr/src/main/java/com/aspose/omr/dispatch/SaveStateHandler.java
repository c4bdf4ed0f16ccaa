/*
 * Asks the sink to save its state for each record it handles; the record and metafile play no
 * part, and no cast is made, so any record type is accepted.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for SaveStateRecord commands.
 */
public class SaveStateHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        sink.saveState();
    }
}
