/*
 * Draws a pie outline on the sink's device. The pen is a converted pen entry from the object
 * table, the bounds come from the record's matrix, and the angle and tilt come from the record.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.coords.RectConverter;
import com.aspose.omr.emfplus2.PenConverter;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records3.PenRecord;
import com.aspose.omr.records4.AngleRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for AngleRecord commands.
 */
public class SetColorSpaceHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        AngleRecord rec = (AngleRecord) record;

        // The raw byte is masked with 0xFF so it reads as an unsigned slot number from 0 to 255; a
        // byte of -1 selects slot 255, not a negative index.
        Pen pen = PenConverter.convertPen(
                (PenRecord) sink.getObject(rec.getRawByte() & 0xFF)
        );

        RectangleF rect = RectConverter.toRect(rec.getMatrix());
        // Angle and tilt are passed to drawPie unchanged.
        sink.getDevice().drawPie(
                pen,
                rect,
                rec.getAngle(),
                rec.getTilt());
    }
}
