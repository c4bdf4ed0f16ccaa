/*
 * Builds a Point2 from the record's two integers and makes it the device's current point.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.IntPairRecord;
import com.aspose.omr.render.RecordSink;

public class SetPointOp implements CommandHandler {
    @Override
    public void handle(FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final IntPairRecord rec = (IntPairRecord)record;
        // The first value goes in as the first constructor argument and the second as the second,
        // with no scaling or conversion.
        final Point2 point = new Point2(rec.getFirst(), rec.getSecond());
        sink.getDevice().setCurrentPoint(point);
    }
}
