/*
 * Command handler that ignores every record and never throws; HandlerRegistry returns it for codes
 * without a registered handler.
 */
package com.aspose.omr.handlers;

import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

public class NoOpHandler implements CommandHandler {
    @Override
    public void handle(FlaggedRecord rec, RecordSink sink, Metafile2 catalog) throws WmfException {

    }
}
