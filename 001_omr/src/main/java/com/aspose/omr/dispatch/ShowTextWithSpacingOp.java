/*
 * Takes a pen from the object table by the masked raw byte and decodes the record's pen field into
 * points. Both go to the device's drawSpaced with the record's scale.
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
import com.aspose.omr.records4.MixedRecord;
import com.aspose.omr.render.RecordSink;

public class ShowTextWithSpacingOp implements CommandHandler {
    @Override
    public void handle(FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final MixedRecord rec = (MixedRecord)record;
        final PenRecord penObject = (PenRecord)sink.getSlot(rec.getRawByte() & 0xFF);
        final Pen pen = PenConverter.convertPen(penObject);
        // The third converter argument is true here, while isVisible supplies the first flag.
        final PointF[] points = PointArrayConverter.toPoints(rec.getPen(), rec.isVisible(), true);
        // The last argument to drawSpaced is always 0. Only the scale comes from the record.
        sink.getDevice().drawSpaced(pen, points, rec.getScale(), 0);
    }
}
