/*
 * Resets the sink's device for each plain record handled. The record is cast to PlainRecord first,
 * so a record of another type stops with a ClassCastException before the reset.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.PlainRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for PlainRecord commands.
 */
public class SetBlendHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        PlainRecord rec = (PlainRecord) record;

        sink.getDevice().reset();
    }
}
