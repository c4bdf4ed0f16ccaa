/*
 * Fills a closed curve on the sink's device from one float-flag record. The brush is chosen from
 * the record, the point list is decoded from its payload, the mode comes from flag C and the
 * record's scale value is added, all passed in one call.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.SolidBrush;
import com.aspose.omr.coords.PointArrayConverter;
import com.aspose.omr.emfplus2.BrushConverter;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records3.Counted;
import com.aspose.omr.records4.FloatFlagRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for FloatFlagRecord commands.
 * Fills a closed curve through the decoded points.
 */
public class DrawPathHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        FloatFlagRecord rec = (FloatFlagRecord) record;

        // Flag A set means the index holds an ARGB colour for a solid brush; clear means it names
        // an object-table slot whose stored entry is converted into a brush.
        Brush brush;
        if (rec.isFlagA()) {
            brush = new SolidBrush(BrushColor.fromArgb(rec.getIndex()));
        } else {
            brush = BrushConverter.convertBrush((Counted) sink.getObject(rec.getIndex()));
        }

        // Flag C set maps to 1 and clear maps to 0, and the result is passed to fillClosedCurve as
        // its mode argument.
        int paintMode = rec.isFlagC() ? 1 : 0;

        // Flag D becomes the converter's second argument, and the third is true here.
        PointF[] points = PointArrayConverter.toPoints(
                rec.getPayload(),
                rec.isFlagD(),
                true);

        sink.getDevice().fillClosedCurve(
                brush,
                points,
                paintMode,
                rec.getScale());
    }
}
