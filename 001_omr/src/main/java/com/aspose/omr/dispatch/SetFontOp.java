/*
 * Sets the device clip from a region object in the table. The slot is chosen by the masked raw
 * byte, and the region is converted by RegionConverter.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.bitmap.ClipRegion;
import com.aspose.omr.emfplus2.RegionConverter;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records3.RegionRecord;
import com.aspose.omr.records4.ByteSlotRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;

public class SetFontOp implements CommandHandler {
    @Override
    public void handle(FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final ByteSlotRecord rec = (ByteSlotRecord)record;
        final RegionRecord regionObject = (RegionRecord)sink.getSlot(rec.getRawByte() & 0xFF);
        final ClipRegion region = RegionConverter.convertRegion(regionObject);
        // The mode is the slot byte read as unsigned. A stored -1 becomes mode 255, so modes never
        // reach the device negative.
        final int mode = rec.getSlotByte() & 0xFF;
        sink.getDevice().setClip(region, mode);
    }
}
