/*
 * Draws the outlines of several rectangles on the sink's device with one pen. The pen is a
 * converted pen entry from the object table, and the rectangles are decoded from the record's
 * payload.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.coords.RectConverter;
import com.aspose.omr.emfplus2.PenConverter;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records3.PenRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.ObjectByteRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for ObjectByteRecord commands.
 * Converts the referenced pen, decodes the rectangles and draws them.
 */
public class ShowTextArrayHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        ObjectByteRecord rec = (ObjectByteRecord) record;

        // The slot is the raw byte masked with 0xFF, so byte values -128 to -1 address slots 128
        // to 255.
        Pen pen = PenConverter.convertPen(
                (PenRecord) sink.getObject(rec.getRawByte() & 0xFF)
        );

        RectangleF[] rects = RectConverter.toRects(rec.getPayload());

        sink.getDevice().drawRectangles(pen, rects);
    }
}
