/*
 * Fills one rectangle on the sink's device. The brush comes from the record, the rectangle is
 * decoded from the record's matrix, and both go to fillRectangle.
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
import com.aspose.omr.records4.ColorFlagRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for ColorFlagRecord commands.
 * Fills the decoded rectangle.
 */
public class ShowTextHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        ColorFlagRecord rec = (ColorFlagRecord) record;

        // With flag A set, the index is an ARGB colour for a new solid brush. With flag A clear,
        // the index is an object-table slot, and its entry is converted into a brush.
        Brush brush;
        if (rec.isFlagA()) {
            brush = new SolidBrush(BrushColor.fromArgb(rec.getIndex()));
        } else {
            brush = BrushConverter.convertBrush((Counted) sink.getObject(rec.getIndex()));
        }

        RectangleF rect = RectConverter.toRect(rec.getMatrix());

        sink.getDevice().fillRectangle(
                brush,
                rect);
    }
}
