/*
 * Takes the record's reference field through CommonConverter.convertTransform and gives the result
 * to the device's setTransform. Nothing is read from the object table and nothing is drawn.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.emfplus2.CommonConverter;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.ObjectRefRecord;
import com.aspose.omr.render.RecordSink;

public class PushObjectOp implements CommandHandler {
    @Override
    public void handle(FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final ObjectRefRecord rec = (ObjectRefRecord)record;
        // The converted matrix replaces the device's world transform.
        sink.getDevice().setTransform(CommonConverter.convertTransform(rec.getRef()));
    }
}
