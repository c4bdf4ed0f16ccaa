/*
 * Fills a path on the sink's device. A brush is chosen from the record, a chunk from the object
 * table is converted to a path, its fill mode is set to 1 and the path is filled. The brush is
 * resolved before the chunk is looked up, so brush conversion runs even when nothing is drawn.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.SolidBrush;
import com.aspose.omr.emfplus2.BrushConverter;
import com.aspose.omr.emfplus2.TextureConverter;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records3.Chunk;
import com.aspose.omr.records3.Counted;
import com.aspose.omr.records4.ByteFlagRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for ByteFlagRecord commands.
 * Converts the referenced chunk to a path, sets its fill mode and fills it.
 */
public class SetFontHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        ByteFlagRecord rec = (ByteFlagRecord) record;

        Object unusedBrush = null;
        Object unusedPen = null;

        Brush brush;
        if (rec.isFlagA()) {
            brush = new SolidBrush(BrushColor.fromArgb(rec.getIndex()));
        } else {
            brush = BrushConverter.convertBrush((Counted) sink.getObject(rec.getIndex()));
        }

        // An empty slot ends the handler before any drawing, so a missing chunk leaves the device
        // unchanged and the brush built above is dropped.
        Chunk data = (Chunk) sink.getObject(rec.getRawByte() & 0xFF);
        if (data == null) {
            return;
        }

        GraphicsPath path = TextureConverter.convertTexture(data);
        // The fill mode is set on every converted path before filling, replacing whatever mode the
        // converter left.
        path.setFillMode(1);

        sink.getDevice().fillPath(brush, path);
    }
}
