/*
 * Takes a pen record from the slot named by the raw byte read as 0..255 and converts it with
 * PenConverter. It then decodes the record's pen field into the points handed to drawBeziers.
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
import com.aspose.omr.records4.ColorRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;

/**
 * Draws Bezier splines using a pen taken from the object table.
 */
public class ShowTextArrayOp implements CommandHandler {
    @Override
    public void handle(FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final ColorRecord rec = (ColorRecord)record;
        final PenRecord penObject = (PenRecord)sink.getSlot(rec.getRawByte() & 0xFF);
        final Pen pen = PenConverter.convertPen(penObject);
        // isVisible is the converter's first flag and the second flag is fixed at false, so only
        // one record flag affects the decoding.
        final PointF[] points = PointArrayConverter.toPoints(rec.getPen(), rec.isVisible(), false);
        sink.getDevice().drawBeziers(pen, points);
    }
}
