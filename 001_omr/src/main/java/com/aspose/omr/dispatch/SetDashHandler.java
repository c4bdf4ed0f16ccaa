/*
 * Fills a set of rectangles on the sink's device with one brush, both taken from an object-int
 * record. The rectangles come from the record's payload and are filled in a single device call.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.SolidBrush;
import com.aspose.omr.coords.RectConverter;
import com.aspose.omr.emfplus2.BrushConverter;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records3.Counted;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.ObjectIntRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for ObjectIntRecord commands.
 * Resolves the brush, decodes the rectangles and fills them.
 */
public class SetDashHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        ObjectIntRecord rec = (ObjectIntRecord) record;

        Brush brush;

        // With flag A set, the index is an ARGB colour for a new solid brush; with it clear, the
        // index names an object-table slot whose entry is converted to a brush.
        if (rec.isFlagA()) {
            brush = new SolidBrush(BrushColor.fromArgb(rec.getIndex()));
        } else {
            brush = BrushConverter.convertBrush((Counted) sink.getObject(rec.getIndex()));
        }

        RectangleF[] rects = RectConverter.toRects(rec.getPayload());

        sink.getDevice().fillRectangles(brush, rects);
    }
}
