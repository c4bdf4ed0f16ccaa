/*
 * Reads the device's current state with getState and hands it straight back to setState; the
 * record's contents and the metafile are not read.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler that re-applies the current graphics state.
 */
public class RestoreStateHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        sink.getDevice().setState( sink.getDevice().getState() );
    }
}
