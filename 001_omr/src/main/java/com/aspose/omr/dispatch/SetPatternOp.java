/*
 * Looks up a pen in the object table by the raw byte masked to 0..255 and converts it with
 * PenConverter. It builds a rectangle from the record's reference field and calls the device's
 * drawPattern with the pen and rectangle. The record's x and y scales go along unchanged.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.coords.RectConverter;
import com.aspose.omr.emfplus2.PenConverter;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records3.PenRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.SizeRecord;
import com.aspose.omr.render.RecordSink;

public class SetPatternOp implements CommandHandler {
    @Override
    public void handle(FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final SizeRecord rec = (SizeRecord)record;
        // A non-null slot object of any type other than PenRecord fails this cast.
        final PenRecord penObject = (PenRecord)sink.getSlot(rec.getRawByte() & 0xFF);
        final Pen pen = PenConverter.convertPen(penObject);
        final RectangleF destRect = RectConverter.toRect(rec.getRef());
        sink.getDevice().drawPattern(pen, destRect, rec.getScaleX(), rec.getScaleY());
    }
}
