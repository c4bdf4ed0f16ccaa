/*
 * Fills a region on the sink's device. The brush comes from the record, and the region comes from
 * a region entry in the object table, which is converted and passed with the brush to fillRegion.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.ClipRegion;
import com.aspose.omr.bitmap.SolidBrush;
import com.aspose.omr.emfplus2.BrushConverter;
import com.aspose.omr.emfplus2.RegionConverter;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records3.Counted;
import com.aspose.omr.records3.RegionRecord;
import com.aspose.omr.records4.ByteValueRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for ByteValueRecord commands.
 * Fills the referenced region.
 */
public class ShadingFillHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        ByteValueRecord rec = (ByteValueRecord) record;

        // Flag A set makes the index an ARGB colour for a solid brush; clear makes it an
        // object-table slot whose entry is converted into a brush.
        Brush brush;
        if (rec.isFlagA()) {
            brush = new SolidBrush(BrushColor.fromArgb(rec.getIndex()));
        } else {
            brush = BrushConverter.convertBrush((Counted) sink.getObject(rec.getIndex()));
        }

        // The region slot is the raw byte masked to the range 0 to 255, read from a different
        // field than the brush index.
        ClipRegion clip = RegionConverter.convertRegion(
                (RegionRecord) sink.getObject(rec.getRawByte() & 0xFF)
        );

        sink.getDevice().fillRegion(brush, clip);
    }
}
