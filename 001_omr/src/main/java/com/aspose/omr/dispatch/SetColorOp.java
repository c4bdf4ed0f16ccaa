/*
 * Converts the record's integer value with CommonConverter.convertCode and passes the result to
 * the device's setColor. The conversion is the only step between the record and the device.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.emfplus2.CommonConverter;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.IntHolderRecord;
import com.aspose.omr.render.RecordSink;

public class SetColorOp implements CommandHandler {
    @Override
    public void handle(FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final IntHolderRecord rec = (IntHolderRecord)record;
        sink.getDevice().setColor(CommonConverter.convertCode(rec.getValue()));
    }
}
