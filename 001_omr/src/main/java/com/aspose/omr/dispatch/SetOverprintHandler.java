/*
 * Multiplies the device transform by a matrix built from the record's entry, passing flag A as 1
 * or 0.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.emfplus2.CommonConverter;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.MatrixRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for MatrixRecord commands.
 */
public class SetOverprintHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        MatrixRecord rec = (MatrixRecord) record;

        // The device call takes the flag as an int: set gives 1 and clear gives 0. The entry is
        // converted before the multiply, so a conversion happens on every record.
        int enabled = rec.isFlagA() ? 1 : 0;

        sink.getDevice().multiplyTransform(
                CommonConverter.convertTransform(rec.getEntry()),
                enabled);
    }
}
