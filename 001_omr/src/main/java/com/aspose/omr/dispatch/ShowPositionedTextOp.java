/*
 * Takes a pen from the object table and passes it to the device's drawPositions with points
 * decoded from the record's payload. The slot is the raw byte masked to 0..255.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.coords.PointArrayConverter;
import com.aspose.omr.emfplus2.PenConverter;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records3.PenRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.ObjectFlagRecord;
import com.aspose.omr.render.RecordSink;

public class ShowPositionedTextOp implements CommandHandler {
    @Override
    public void handle(FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final ObjectFlagRecord rec = (ObjectFlagRecord)record;
        final PenRecord penObject = (PenRecord)sink.getSlot(rec.getRawByte() & 0xFF);
        final Pen pen = PenConverter.convertPen(penObject);
        // Unlike the handlers that fix both converter flags, this one passes the record's flagB as
        // the first flag and flagC as the second. The record alone decides how the payload is
        // decoded.
        final PointF[] points = PointArrayConverter.toPoints(rec.getPayload(), rec.isFlagB(), rec.isFlagC());
        sink.getDevice().drawPositions(pen, points);
    }
}
