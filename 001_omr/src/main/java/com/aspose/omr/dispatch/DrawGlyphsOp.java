/*
 * Takes a pen from the object table and draws it along points decoded from the record. The count,
 * index and scale fields go unchanged to the device's drawGlyphs.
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
import com.aspose.omr.records4.MultiValueRecord;
import com.aspose.omr.render.RecordSink;

public class DrawGlyphsOp implements CommandHandler {
    @Override
    public void handle(FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final MultiValueRecord rec = (MultiValueRecord)record;
        // The slot number is the raw byte masked to 0..255. A non-null object of any type other
        // than PenRecord fails this cast with ClassCastException.
        final PenRecord penObject = (PenRecord)sink.getSlot(rec.getRawByte() & 0xFF);
        final Pen pen = PenConverter.convertPen(penObject);
        // Both converter flags are fixed at false, so the record's own flags never affect how the
        // points are decoded.
        final PointF[] points = PointArrayConverter.toPoints(rec.getPen(), false, false);
        sink.getDevice().drawGlyphs(pen, points, rec.getCount(), rec.getIndex(), rec.getScale());
    }
}
