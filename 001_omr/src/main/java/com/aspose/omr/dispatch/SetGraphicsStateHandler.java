/*
 * Stores the record's target in the sink's object table, so later handlers that look up that slot
 * receive it.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.ColorIndexRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for ColorIndexRecord commands.
 * Stores the record's target under the given index.
 */
public class SetGraphicsStateHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        ColorIndexRecord rec = (ColorIndexRecord) record;

        // Masking with 0xFF keeps the slot between 0 and 255; a raw byte of -128 stores under 128.
        sink.setObject(
                rec.getRawByte() & 0xFF,
                rec.getTarget());
    }
}
