/*
 * Converts the record's first and second fields to rectangles and hands them to the sink's
 * drawRect. The record's index goes first and its count last, as the id. No device call is made
 * here; the sink decides how the two rectangles are used.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.coords.RectConverter;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.DualRefRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;

public class DrawRectOp implements CommandHandler {
    @Override
    public void handle(final FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final DualRefRecord rec = (DualRefRecord)record;
        final RectangleF clipRect = RectConverter.toRect(rec.getFirst());
        final RectangleF targetRect = RectConverter.toRect(rec.getSecond());
        final int imgId = rec.getCount();
        sink.drawRect(rec.getIndex(), clipRect, targetRect, imgId);
    }
}
