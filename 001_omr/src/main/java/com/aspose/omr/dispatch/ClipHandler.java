/*
 * Turns one bounded record into a filled polygon on the sink's device. It picks a brush, decodes
 * the record's payload into points and fills the polygon they outline. All the state it reads
 * comes from the record and the sink's object table, and it keeps none of its own.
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
import com.aspose.omr.records4.BoundedRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for BoundedRecord commands.
 * Fills the polygon given by the decoded points.
 */
public class ClipHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        BoundedRecord rec = (BoundedRecord) record;

        // With flag A set, the index is read as an ARGB colour for a solid brush; otherwise it is
        // a slot in the sink's object table, whose entry is converted into a brush.
        Brush brush;
        if (rec.isFlagA()) {
            brush = new SolidBrush(BrushColor.fromArgb(rec.getIndex()));
        } else {
            brush = BrushConverter.convertBrush((Counted) sink.getObject(rec.getIndex()));
        }

        // Flag C goes to the converter with the payload; the last argument is false here, while
        // the closed-curve handler passes true.
        PointF[] points = PointArrayConverter.toPoints(
                rec.getPayload(),
                rec.isFlagC(),
                false);

        sink.getDevice().fillPolygon(
                brush,
                points);
    }
}
