/*
 * Fills a pie segment on the sink's device from one float-pair record. It chooses a brush, decodes
 * the record's matrix into a bounding rectangle and passes that rectangle's four values with the
 * record's scale and rate.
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
import com.aspose.omr.records4.FloatPairRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for FloatPairRecord commands.
 */
public class PaintImageHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        FloatPairRecord rec = (FloatPairRecord) record;

        // Flag B, not flag A as in the other brush handlers here, selects a solid brush built from
        // the ARGB value in the index; with it clear, the index is an object-table slot converted
        // into a brush.
        Brush brush;
        if (rec.isFlagB()) {
            brush = new SolidBrush(BrushColor.fromArgb(rec.getIndex()));
        } else {
            brush = BrushConverter.convertBrush((Counted) sink.getObject(rec.getIndex()));
        }

        RectangleF rect = RectConverter.toRect(rec.getMatrix());

        // The rectangle is split into x, y, width and height, and the scale and rate values follow
        // as the last two arguments of fillPie.
        sink.getDevice().fillPie(brush,
                rect.getX(),
                rect.getY(),
                rect.getWidth(),
                rect.getHeight(),
                rec.getScale(),
                rec.getRate());
    }
}
