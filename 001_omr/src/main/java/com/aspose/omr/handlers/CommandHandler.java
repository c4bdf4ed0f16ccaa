/*
 * Handles one flagged record, given a RecordSink and a Metafile2; implementations may throw
 * WmfException.
 */
package com.aspose.omr.handlers;

import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

public interface CommandHandler {
 void handle(FlaggedRecord rec, RecordSink out, Metafile2 atlas) throws WmfException;
}
