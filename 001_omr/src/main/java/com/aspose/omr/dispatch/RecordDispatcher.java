/*
 * Handles one drawing record by taking a path and a pen from the sink's object table, converting
 * each, and outlining the path on the sink's device. The record's low byte picks the path slot and
 * its index picks the pen slot.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.emfplus2.PenConverter;
import com.aspose.omr.emfplus2.TextureConverter;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records3.Chunk;
import com.aspose.omr.records3.PenRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.LimitedByteRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Outlines a path from the object table with a pen from the object table.
 */
public class RecordDispatcher implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        // Any other record type here fails with ClassCastException, as do slots holding something
        // other than a Chunk or a PenRecord.
        LimitedByteRecord rec = (LimitedByteRecord) record;

        // The path slot is the record's low byte, read unsigned; the index names the pen slot.
        GraphicsPath path = TextureConverter.convertTexture((Chunk) sink.getObject(rec.getByteValue() & 0xFF));
        Pen pen = PenConverter.convertPen((PenRecord) sink.getObject(rec.getIndex()));
        // Pen and path are converted anew for every record; nothing is kept between calls.
        sink.getDevice().drawPath(pen, path);
    }
}
